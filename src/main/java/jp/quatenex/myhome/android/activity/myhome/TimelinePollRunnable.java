/*
 * Resumes the page cache, the session tracker and the post logger loops; TimelineRefreshController
 * posts it to the activity's handler.
 */
package jp.quatenex.myhome.android.activity.myhome;

final class TimelinePollRunnable implements Runnable {
  final TimelineRefreshController owner;

  TimelinePollRunnable(TimelineRefreshController controller) {
    super();
    owner = controller;
  }

  @Override
  public final void run() {
		owner.activity.pageCache.resume();
		owner.activity.sessionTracker.resumeAll();
		owner.activity.postLogger.resumeLoops();
	}
}

/*
 * Follows the list's scroll state to pause and resume media work, passing the visible child views
 * to the post logger on every scroll and state change. States 0 and 1 schedule one resume run
 * unless one is already marked; state 2 cancels it and pauses everything.
 */
package jp.quatenex.myhome.android.activity.myhome;

import java.util.ArrayList;

final class TimelineRefreshController implements jp.quatenex.grouphome.android.view.ScrollStateListener {
  final MyHomeActivity activity;
  private volatile boolean polling;
  private ArrayList items;
  private Runnable pollTask;

  TimelineRefreshController(MyHomeActivity activity1) {
    super();
    activity = activity1;
    // Once set, polling stays true until state 2 and is not cleared when the runnable runs, so
    // repeated idle or touch states post it only once.
    polling = false;
    items = new ArrayList();
    pollTask = new TimelinePollRunnable(this);
  }

  @Override
  public final void onScroll() {
		items.clear();
		activity.listView.collectChildViews(items);
		activity.postLogger.updateLoopList(items, false);
	}

  @Override
  public final void onScrollStateChanged(int i) {
		items.clear();
		activity.listView.collectChildViews(items);
		switch (i) {
		case 0: 
			activity.postLogger.updateLoopList(items, true);
			if (!polling) {
				polling = true;
				activity.handler.postDelayed(pollTask, 0L);
			}
			break;
		case 1: 
			activity.postLogger.updateLoopList(items, false);
			if (!polling) {
				polling = true;
				activity.handler.postDelayed(pollTask, 0L);
			}
			break;
		case 2: 
			activity.handler.removeCallbacks(pollTask);
			activity.pageCache.pause();
			activity.sessionTracker.pauseAll();
			activity.postLogger.stopLoops();
			polling = false;
			break;
		}
	}
}

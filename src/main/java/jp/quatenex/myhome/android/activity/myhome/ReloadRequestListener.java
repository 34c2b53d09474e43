/*
 * On a string result, starts a PostLoadTask for the current mid with that string as the post id,
 * unless the pending task is still running; in that case the request is dropped.
 */
package jp.quatenex.myhome.android.activity.myhome;

import unnamed.AsyncTaskUtils;
import unnamed.StringCallback;

final class ReloadRequestListener implements StringCallback {
  final MyHomeActivity activity;

  ReloadRequestListener(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onResult(String s) {
		if (!AsyncTaskUtils.isTaskRunning(activity.pendingTask)) {
			activity.pendingTask = new PostLoadTask(activity, activity.viewState2.mid, s);
			activity.pendingTask.execute(new Void[0]);
		}
	}
}

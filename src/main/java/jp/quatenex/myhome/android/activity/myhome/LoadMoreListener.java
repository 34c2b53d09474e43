/*
 * Called when the post list asks for more posts. It starts a LoadPostsTask on the activity unless
 * the activity is finishing or any load is already under way.
 */
package jp.quatenex.myhome.android.activity.myhome;

import jp.quatenex.grouphome.android.view.post.PostRefreshListener;

import unnamed.AsyncTaskUtils;

final class LoadMoreListener implements PostRefreshListener {

    final MyHomeAdapter adapter;


    LoadMoreListener(MyHomeAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
	public final void onRefresh() {
        MyHomeActivity activity = adapter.activity;
        // All three task fields are checked, so a reload never runs alongside init, refresh or an
        // earlier reload.
        if (activity.isFinishing() ||
        		AsyncTaskUtils.isTaskRunning(activity.initTask) ||
        		AsyncTaskUtils.isTaskRunning(activity.refreshTask) ||
        		AsyncTaskUtils.isTaskRunning(activity.reloadTask)) {
            return;
        }
        // The task is stored before it runs, so the next call's guard sees it running.
        activity.reloadTask = new LoadPostsTask(activity);
        activity.reloadTask.execute();
    }
}

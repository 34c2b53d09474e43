/*
 * Loads the view state and the cached home timeline off the UI thread and shows the cached posts
 * at once. It then starts a ClearNewPostFlagTask, kept as the activity's refreshTask, to fetch
 * fresh data.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.PostList;
import unnamed.TimelineCache;

final class InitLoadTask extends AsyncTask {
	private PostList timeline;
	final MyHomeActivity activity;

	InitLoadTask(MyHomeActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		activity.loadViewState();
		timeline = TimelineCache.getHomeTimeline(activity.viewState2.mid);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		activity.adapter.setStatusHeader(timeline);
		activity.refreshViews();
		activity.refreshTask = new ClearNewPostFlagTask(activity);
		activity.refreshTask.execute(new Void[0]);
	}
}

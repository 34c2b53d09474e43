/*
 * Resolves a display name for the viewed home's mid on a background thread, then, unless the init
 * task is still running, writes that name into the writer of every post in the adapter's status
 * header and redraws the activity; a null name changes nothing.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.PostList;
import unnamed.AsyncTaskUtils;
import unnamed.MyHomeHelper;
import unnamed.PostValidator;

final class AuthorInfoTask extends AsyncTask {
	private String mid;
	final MyHomeActivity activity;

	AuthorInfoTask(MyHomeActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// Written on the worker thread and read in onPostExecute; null there means no name was
		// found.
		mid = MyHomeHelper.resolveDisplayName(activity.viewState2.mid, false, true);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		if (mid != null) {
			if (!AsyncTaskUtils.isTaskRunning(activity.initTask)) {
				PostList poslist = activity.adapter.getStatusHeader();
				if (PostValidator.isDisplayable((Object) poslist)) {
					int i = poslist.size();
					for (int j = 0; j < i; j++) {
						poslist.get(j).writer.displayName = mid;
					}
				}
			}
			activity.refreshViews();
		}
	}
}

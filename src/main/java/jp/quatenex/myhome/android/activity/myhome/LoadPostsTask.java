/*
 * Fetches posts older than the adapter's last post in the background and appends them to the
 * status header. On failure it refreshes the adapter items and dispatches the error, with
 * showError and finishOnError set.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.PostList;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.ErrorHandler;
import unnamed.PostFetcher;

final class LoadPostsTask extends AsyncTask {
	private PostList timeline;
	private Exception error;
	final MyHomeActivity activity;

	LoadPostsTask(MyHomeActivity activity1) {
		super();
		activity = activity1;
	}

	private Void loadPostsInBackground() {
		try {
			Post post = activity.adapter.getLastPost();
			// With an empty adapter the fetch receives a null post id and a time of 0.
			String s = post != null ? post.postId : null;
			long l = post != null ? post.createdTime : 0L;
			timeline = PostFetcher.fetchOlderPosts(activity.viewState2.mid, s, l, activity.viewState2.feedItem);
		} catch (Exception exception) {
			error = exception;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadPostsInBackground();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		if (error != null) {
			activity.adapter.refreshItems();
			ErrorHandler.dispatchError(error, new MyHomeErrorHandler(activity, true, false, true, new MyHomeDialogCallback(activity, null, null)));
		} else {
			// The new posts are added to the status header and are not a replacement for it.
			activity.adapter.addStatusHeaderPosts(timeline);
			activity.refreshViews();
		}
	}
}

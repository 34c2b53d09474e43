/*
 * Fetches the post again from the server in the background. It reverses the comment order, caches
 * the result and resolves the user relation. On the UI thread it either reports the recorded
 * exception or resets the adapter and binds the fresh post.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;

import java.util.Collections;

import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ErrorHandler;
import unnamed.PostFetcher;
import unnamed.TimelineCache;

final class ReloadTask extends AsyncTask<Object, Void, Object> {

    final PostEndActivity activity;

    private Post post;
    private UserRelation model;
    /**
     * Results are passed through fields rather than the return value, because loadInBackground
     * always returns null.
     */
    private Exception error;

    ReloadTask(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadInBackground();
    }

    @Override
    protected final void onPostExecute(Object data) {
        // The pull animation is stopped first, so it ends whether the fetch succeeded or failed.
        activity.pullToRefreshView.onRefreshComplete();
        if (this.error != null) {
            ReloadErrorAction errorAction = new ReloadErrorAction(activity);
            // The error goes to ErrorHandler with a dialog listener that carries a
            // ReloadErrorAction for this activity.
            ErrorHandler.dispatchError(this.error, new ErrorDialogListener(activity, false, false, true, -1, errorAction));
        } else if (this.post != null && this.model != null) {
            activity.postEndAdapter.reset();
            activity.postEndAdapter.setLoading(false);
            activity.bindPost(this.post, this.model);
        }
    }

    private Void loadInBackground() {
        try {
            this.post = PostFetcher.fetchPost(activity.loadState.targetId, activity.loadState.postId, activity.source);
        } catch (Exception e) {
            // If the fetch fails, the method returns at once, so the post is not cached and no
            // relation is resolved.
            this.error = e;
            return null;
        }
        // The comments list is reversed in place, so the cached post already holds the reversed
        // order.
        Collections.reverse(this.post.comments);
        TimelineCache.putPostEnd(this.post);
        this.model = activity.resolveRelation(this.post);
        return null;
    }
}

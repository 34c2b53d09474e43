package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;
import android.widget.Toast;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.CancelHandle;
import unnamed.ErrorUtils;
import unnamed.PostFetcher;

/**
 * Sends the action picked in the like popup for the post, then shows the post's new likes.
 */
final class ShareTask extends AsyncTask<Void, Void, Object> {
    final PostEndActivity activity;
    final Post post;
    final ActionType actionType;
    final PostSource source;

    ShareTask(PostEndActivity activity, Post post, ActionType actionType, PostSource source) {
        this.activity = activity;
        this.post = post;
        this.actionType = actionType;
        this.source = source;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        try {
            return PostFetcher.fetch(post.homeId, post.postId, post.writer == null ? null : post.writer.mid, actionType, source, new CancelHandle());
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result instanceof Exception) {
            Toast.makeText(activity, ErrorUtils.getErrorMessage((Exception) result), Toast.LENGTH_SHORT).show();
            return;
        }
        post.likes = (jp.quatenex.myhome.android.model2.LikeList) result;
        post.liked = true;
        activity.updatePost(post);
    }
}

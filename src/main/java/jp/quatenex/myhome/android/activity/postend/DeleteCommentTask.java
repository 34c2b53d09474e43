package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;
import android.widget.Toast;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.ErrorUtils;
import unnamed.PostFetcher;

/**
 * Deletes one comment of the shown post, then drops it from the list.
 */
final class DeleteCommentTask extends AsyncTask<Void, Void, Exception> {
    final PostEndActivity activity;
    final Comment comment;
    final int index;

    DeleteCommentTask(PostEndActivity activity, Comment comment, int index) {
        this.activity = activity;
        this.comment = comment;
        this.index = index;
    }

    @Override
    protected final Exception doInBackground(Void... params) {
        try {
            Post post = activity.model.post;
            PostFetcher.deleteComment(post.homeId, post.postId, post.writer.mid, comment.id);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Exception error) {
        if (error != null) {
            Toast.makeText(activity, ErrorUtils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
            return;
        }
        Post post = activity.model.post;
        if (index < post.comments.size() && post.comments.get(index).id == comment.id) {
            post.comments.remove(index);
            post.comments.totalCount--;
        }
        activity.updatePost(post);
        activity.refreshComments(false);
    }
}

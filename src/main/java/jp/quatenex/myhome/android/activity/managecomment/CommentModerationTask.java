/*
 * Approves or deletes one comment on the server, as the approve flag chooses, and then updates the
 * list on the main thread. ApproveClickListener and DeleteConfirmListener both open the progress
 * dialog before starting the task, and onPostExecute closes it unless the activity is finishing. A
 * failure shows the error message in a dialog and leaves the list as it was. A success removes the
 * comment, refreshes the view state and sets the activity result to -1.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.Comment;

import unnamed.CommonDialogs;
import unnamed.ErrorUtils;
import unnamed.PostFetcher;

final class CommentModerationTask extends AsyncTask<Void, Void, Void>
{
    final ManageCommentActivity activity;
    Comment comment;
    boolean approve;
    Exception error;

    CommentModerationTask(ManageCommentActivity activity, Comment comment, boolean approve)
    {
        this.activity = activity;
        this.comment = comment;
        this.approve = approve;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return moderateComment();
    }

    private Void moderateComment() {
        try {
            if (approve)
                PostFetcher.approveComment(activity.post.homeId, activity.post.postId, comment.id);
            else
                PostFetcher.deleteComment(activity.post.homeId, activity.post.postId, comment.id);
        }
        catch (Exception ex) {
            // The exception is kept for onPostExecute, which decides between the error dialog and
            // the list update.
            error = ex;
        }
        return null;
    }

    protected final void onPostExecute(Void voids) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        if (error != null)
            CommonDialogs.showConfirmMessageDialog(activity, ErrorUtils.getErrorMessage(error), null);
        else {
            // The handled comment leaves the candidate list either way.
            activity.adapter.post.comments.remove(comment);
            activity.adapter.notifyDataSetChanged();

            activity.updateViewState(activity.adapter.getCount());
            activity.setResult(-1);
        }
    }
}

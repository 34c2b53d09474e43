/*
 * Handles the retry button in the comment error view. A click calls loadComments, which continues
 * from the current lastCommentOffset.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.view.View;

final class CommentRetryListener
        implements View.OnClickListener
{
    final ManageCommentActivity activity;

    CommentRetryListener(ManageCommentActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.loadComments();
    }
}

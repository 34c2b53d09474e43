/*
 * Runs when the single item of the delete dialog is chosen. It opens the activity's progress
 * dialog and starts a CommentModerationTask with approve set to false for the stored comment. The
 * clicked index is not checked.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.model2.Comment;

final class DeleteConfirmListener
        implements DialogInterface.OnClickListener
{
    final CommentActionListener actionListener;
    final Comment comment;

    DeleteConfirmListener(CommentActionListener actionListener, Comment comment)
    {
        this.actionListener = actionListener;
        this.comment = comment;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        actionListener.activity.showProgress();
        new CommentModerationTask(actionListener.activity, comment, false).execute(new Void[0]);
    }
}

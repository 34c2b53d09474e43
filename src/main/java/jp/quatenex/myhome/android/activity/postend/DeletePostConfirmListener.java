/*
 * Runs when the delete-post confirmation is accepted. It starts a DeletePostTask for the
 * activity's current home and post id, reaching the activity through the menu listener that opened
 * the dialog.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.content.DialogInterface;

import unnamed.AsyncTaskUtils;

final class DeletePostConfirmListener
    implements DialogInterface.OnClickListener
{
    final PostEndMenuClickListener clickListener;
    
    DeletePostConfirmListener(PostEndMenuClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // A confirm while a delete is still running is ignored, so only one task runs at a time.
        if (!AsyncTaskUtils.isTaskRunning(clickListener.menu.activity.deletePostTask))
        {
            clickListener.menu.activity.deletePostTask = new DeletePostTask(clickListener.menu.activity, clickListener.menu.activity.postKey.homeId, clickListener.menu.activity.postKey.postId);
            clickListener.menu.activity.deletePostTask.execute(new Void[0]);
        }
    }
}

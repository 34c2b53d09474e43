/*
 * Positive button of the dialog that ReportSuccessRunnable shows after a contact report when the
 * contact is not blocked. It shows the progress dialog and runs a block operation for the target
 * mid. ReportResultCallback gets a message built from a string resource and the contact's display
 * name, which it toasts on success.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import jp.quatenex.line.android.model.ChatModel;

import unnamed.AsyncTaskRunner;
import unnamed.BlockContactOperation;

final class ReportConfirmClickListener implements DialogInterface.OnClickListener
{
    final ReportSpammerActivity activity;
    final ChatModel info;

    ReportConfirmClickListener(ReportSpammerActivity activity, final ChatModel info)
    {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.progressDialog.show();
        AsyncTaskRunner.getInstance().execute(
                new BlockContactOperation(activity.targetMid, new ReportResultCallback(activity,
                        activity.handler, activity.getString(2131166716, info.getDisplayName()))));
    }
}

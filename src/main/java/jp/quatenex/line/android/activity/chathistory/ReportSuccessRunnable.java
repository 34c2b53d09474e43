/*
 * Runs on the activity's handler after a successful report. For any report type other than 1, or
 * when the reported contact is already blocked, the report completes at once. Otherwise a dialog
 * offers to block the contact: the positive button starts ReportConfirmClickListener and the
 * negative one finishes the activity.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.ChatModel;
import unnamed.ContactStatus;

import unnamed.ChatLoader;
import unnamed.FinishOnClickListener;

final class ReportSuccessRunnable implements Runnable
{
    final ReportSpammerCallback owner;

    ReportSuccessRunnable(ReportSpammerCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.activity.progressDialog.dismiss();
        // Looked up by target mid; both the block check and the dialog's display name use it.
        ChatModel chatModel = ChatLoader.getChatModel(owner.activity.targetMid);
        if (owner.activity.reportType != 1 || ContactStatus.isBlocked(chatModel.getStatus())) {
            owner.activity.onReportCompleted();
            return;
        }
        ReportSpammerActivity activity = owner.activity;
        CommonDialogs.buildAndShowDialog(activity.context, activity.context.getString(2131167252),
                activity.context.getString(2131167253), Integer.valueOf(2131165499),
                new ReportConfirmClickListener(activity, chatModel),
                Integer.valueOf(2131165543), new FinishOnClickListener(activity), true);
    }
}

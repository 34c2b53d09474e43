/*
 * Submit button of the report screen: it shows the progress dialog, then starts one of three
 * report paths chosen by report type. Type 1 reports a contact through the repository, type 2 runs
 * ReportSpamRunnable on a pool, and type 3 runs ReportSpammerTask.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.ChatRecordRepository;
import unnamed.MessageQueries;

final class ReportSubmitClickListener implements View.OnClickListener
{
    final ReportSpammerActivity activity;

    ReportSubmitClickListener(final ReportSpammerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        final MessageQueries request = new MessageQueries();
        activity.progressDialog.show();
        switch (activity.reportType) {
        case 1:
            // The contact is reported with the ids from listChatIds for the chat and the callback
            // from createReportCallback.
            ChatRecordRepository.getInstance().reportContact(activity.targetMid,
                    activity.getSelectedReasons(), MessageQueries.listChatIds(activity.chatId), activity.createReportCallback());
            return;
        case 2:
            ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new ReportSpamRunnable(this, request));
            return;
        case 3:
            new ReportSpammerTask(activity).execute(new Void[0]);
            return;
        default:
            return;
        }
    }
}

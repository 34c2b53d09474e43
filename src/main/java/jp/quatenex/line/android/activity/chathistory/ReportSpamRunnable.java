/*
 * Reports a chat as spam on a pool thread, for report type 2. It sends a one-element spammer list
 * holding the activity's chat id, the selected reasons and the two lists from
 * loadChatIdsWithDefault. It then tells the report callback of success or failure, and that
 * callback posts the outcome to the activity's handler.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.AttachmentSource;
import unnamed.ChatRecordRepository;
import unnamed.MessageQueries;
import unnamed.TalkServiceCallback;

final class ReportSpamRunnable implements Runnable
{
    final ReportSubmitClickListener owner;
    final MessageQueries request;

    ReportSpamRunnable(ReportSubmitClickListener owner, MessageQueries request)
    {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run()
    {
        String myMid = AppContext.getInstance().getMyMid();
        List<String> spammerMids = new ArrayList<String>();
        spammerMids.add(owner.activity.chatId);
        // Runs before the try, so an exception here or in createReportCallback does not reach
        // onFailure.
        AttachmentSource src = MessageQueries.loadChatIdsWithDefault(owner.activity.chatId, myMid);
        TalkServiceCallback callback = owner.activity.createReportCallback();
        try {
            ChatRecordRepository.getInstance().reportChat(owner.activity.chatId,
                    spammerMids, owner.activity.getSelectedReasons(),
                    (List) src.first, (List) src.second);
            callback.onSuccess((Object) null);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}

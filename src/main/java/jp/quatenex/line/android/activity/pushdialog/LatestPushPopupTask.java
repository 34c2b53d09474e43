/*
 * Background task that shows the newest stored push as a popup. It builds a dialog item from the
 * first row of the push history query, picks the text and the sender profile, and passes them to
 * the helper, which moves the display onto the main thread. Any exception skips the popup, and the
 * cursor is closed in every case.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.database.Cursor;

import jp.quatenex.line.android.R;
import unnamed.ChatCache;
import unnamed.ChatMessage;
import unnamed.ChatMessageType;
import unnamed.PushHistoryManager;
import unnamed.StringUtils;

final class LatestPushPopupTask implements Runnable {

    final PushPopupHelper helper;
    final Context context;

    LatestPushPopupTask(PushPopupHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        try {
            PushHistoryManager.getInstance();
            cursor = PushHistoryManager.queryAll();
            if (cursor.moveToFirst()) {
                PushDialogItem item = new PushDialogItem(this.context, cursor, 0);
                // Voice-call pushes that are not notice-center items show a fixed calling string
                // instead of their stored content.
                String content = (item.isNotiCenter() || !item.getType().equals(ChatMessageType.VOIP_VOICE)) ? item.getContent() : this.context.getString(R.string.mentionToast_calling);
                ChatMessage profile = StringUtils.isEmpty(item.getSenderMid()) ? null : ChatCache.getInstance().loadChat(item.getSenderMid());
                this.helper.showPopup(this.context, profile, item.getFromName(), item.getGroupStr(), content, item.getChatId());
            }
        } catch (Exception e) {
            // the popup is skipped when the latest push cannot be read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

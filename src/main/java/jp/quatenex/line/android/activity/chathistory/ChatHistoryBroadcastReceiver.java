/*
 * Reacts to broadcasts about updated content previews in the chat that is currently open. It
 * checks the action, the current loader and its chat id, then refreshes the preview cache and the
 * list's previews. If the affected message is on screen, it also posts a full list refresh to the
 * activity's handler.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StringUtils;

final class ChatHistoryBroadcastReceiver extends BroadcastReceiver
{

    final ChatHistoryActivity activity;

    ChatHistoryBroadcastReceiver(ChatHistoryActivity chathistoryactivity)
    {
        super();
        activity = chathistoryactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent == null || !StringUtils.isNotEmpty(intent.getAction()))
        {
            return;
        }
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if (chathistoryloader == null)
        {
            return;
        }
        chathistoryloader.awaitRelease();
        String chatName = chathistoryloader.getChatId();
        if (StringUtils.isEmpty(chatName))
        {
            return;
        }
        String action = intent.getAction();
        // Only the preview-updated action passes, and only when its chatId extra equals the open
        // chat's id. Any other action, the dashboard one included, is ignored.
        if (!action.equals("jp.quatenex.line.android.common.GROUPHOME_DASHBOARD_UPDATED")
                && chatName.equals(intent.getStringExtra("chatId"))
                && action.equals("jp.quatenex.line.android.common.NOTIFIED_UPDATE_CONTENT_PREVIEW"))
        {
            String serverMessageId = intent.getStringExtra("serverMessageId");
            // A missing localMessageId extra reads as 0.
            long localMessageId = intent.getLongExtra("localMessageId", 0L);
            activity.contentPreviewCache.displayThumbnail(localMessageId, serverMessageId);
            activity.messageListView.invalidatePreviews();
            if (activity.messageListView.isMessageVisible(localMessageId))
            {
                // The refresh is posted instead of run directly, so it happens on the handler's
                // looper after onReceive has returned.
                activity.handler.post(new ReloadMessagesRunnable(this));
            }
        }
    }
}

/*
 * Result callback for a chat operation that updates ChatListActivity. On either error or result it
 * dismisses the progress indicator, then shows an error dialog or refreshes the chat list.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.BadgeItemKey;
import unnamed.ChatEvent;
import unnamed.SendChatRemovedEvent;
import unnamed.WeakHandlerResultCallback;

final class ChatListSyncCallback extends WeakHandlerResultCallback
{
    final ChatListActivity activity;

    ChatListSyncCallback(ChatListActivity chatlistactivity, Handler handler)
    {
        super(handler);
        activity = chatlistactivity;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if (!activity.isFinishing())
        {
            activity.dismissProgress();
            ErrorDialogs.createErrorDialog(activity, throwable, null);
        }
    }

    @Override
    public final void onResult(ChatEvent chatevent)
    {
        // A finishing activity gets no dialog dismissal or refresh.
        if (activity.isFinishing())
            return;
        activity.dismissProgress();
        activity.refreshChatList();
        if (chatevent.getOpType() == BadgeItemKey.SEND_CHAT_REMOVED)
        {
            String chatId = ((SendChatRemovedEvent)chatevent).chatId;
        }
    }
}

/*
 * Runnable run on the activity handler. It does nothing if the activity is finishing or another
 * chat is current. Otherwise it reloads the list, scrolls to the bottom and, when built with a
 * message, appends it. The one-argument constructor leaves the message null, so only the reload
 * and scroll happen.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.model.ChatMessage;
import unnamed.AppContext;

final class ChatHistoryMessageTask implements Runnable {
    private final ChatMessage message;
    final ChatHistoryActivity activity;

    ChatHistoryMessageTask(ChatHistoryActivity activity2) {
        this.message = null;
        this.activity = activity2;
    }

    ChatHistoryMessageTask(ChatHistoryActivity activity2, ChatMessage record) {
        this.message = record;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && ChatHistoryManager.isCurrentChat(this.activity.chatRequest.chatId)) {
            this.activity.listView.reload();
            this.activity.listView.setPositionToBottom(2);
            if (this.message != null) {
                this.activity.listView.addMessage(this.message);
            }
        }
    }
}

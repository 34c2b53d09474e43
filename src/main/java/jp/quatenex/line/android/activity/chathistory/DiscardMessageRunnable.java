package jp.quatenex.line.android.activity.chathistory;

import java.util.Collections;

/**
 * Deletes the message that failed to send (the options dialog's second item), then shows the list
 * again.
 */
final class DiscardMessageRunnable implements Runnable {
    final MessageActionCallback callback;

    DiscardMessageRunnable(MessageActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ChatHistoryActivity activity = callback.outer.activity;
        ChatHistoryActivity.chatBo.deleteMessages(ChatHistoryManager.getChatId(), Collections.singleton(Long.valueOf(callback.messageId)));
        activity.handler.post(activity.refreshRunnable);
    }
}

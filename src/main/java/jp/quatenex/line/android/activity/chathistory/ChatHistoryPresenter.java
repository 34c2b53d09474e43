package jp.quatenex.line.android.activity.chathistory;

/**
 * What the chat room's menu reads and updates: the partner, the read position and the notification state.
 */
public final class ChatHistoryPresenter {
    final ChatHistoryActivity activity;
    boolean notificationEnabled = true;

    ChatHistoryPresenter(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    public String getUserMid() {
        return activity.chatRequest.chatId;
    }

    public int getReadPosition() {
        return activity.listView.getLastVisiblePosition();
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public boolean isReady() {
        return !activity.isFinishing();
    }

    public void refresh(ChatHistoryLoader loader, ChatHistoryContentsView list) {
        list.reload();
    }

    public void release() {
    }
}

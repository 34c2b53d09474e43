/*
 * Applies a successful group or room notification change on the UI thread. It hides the progress
 * dialog and saves the enabled state to ChatFlagCache under the chat id, the value the settings
 * item later reads with isFlagged. It then updates the current loader and the presenter, and
 * refreshes the message list when the presenter is ready.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatFlagCache;

final class NotificationSuccessTask
    implements Runnable
{

    final GroupNotificationCallback callback;

    NotificationSuccessTask(GroupNotificationCallback groupnotificationcallback)
    {
        callback = groupnotificationcallback;
    }

    @Override
    public final void run()
    {
        // flag ends up as !off; for example, turning notifications off saves false, sets
        // otherChatSetting to false and calls setNotificationEnabled(false).
        boolean flag = true;
        callback.menuListener.activity.progressDialog.hide();
        ChatFlagCache.getInstance().saveFlag(callback.menuListener.activity, callback.chatId, !callback.off);
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if (chathistoryloader != null)
        {
            chathistoryloader.otherChatSetting = !callback.off;
        }
        if (callback.off)
        {
            flag = false;
        }
        if (callback.menuListener.activity.presenter != null)
        {
            callback.menuListener.activity.presenter.setNotificationEnabled(flag);
        }
        if (callback.menuListener.activity.presenter != null && callback.menuListener.activity.presenter.isReady())
        {
            callback.menuListener.activity.presenter.refresh(chathistoryloader, callback.menuListener.activity.messageList);
        }
    }
}

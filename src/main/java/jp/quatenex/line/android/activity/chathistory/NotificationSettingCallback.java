/*
 * Receives the outcome of a single chat's notification change made through UpdateContactTask. On
 * error it hides the progress dialog and shows an error dialog. On a result it hides the dialog
 * and stores the new state in the current loader and the presenter. It then refreshes the message
 * list if the presenter is ready. Both paths do nothing once the activity is finishing.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.WeakHandlerResultCallback;

final class NotificationSettingCallback extends WeakHandlerResultCallback
{

    final ChatHistoryMenuListener menuListener;
    final boolean off;

    NotificationSettingCallback(ChatHistoryMenuListener chathistorymenulistener, Handler handler, boolean flag)
    {
        super(handler);
        menuListener = chathistorymenulistener;
        off = flag;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if (!menuListener.activity.isFinishing())
        {
            menuListener.activity.progressDialog.hide();
            ErrorDialogs.createErrorDialog(menuListener.activity, throwable, null);
        }
    }

    @Override
    public final void onResult(ChatEvent chatevent)
    {
        // flag ends up as !off. With off = true, otherChatSetting and setNotificationEnabled both
        // get false; with off = false, both get true.
        boolean flag = true;
        if (!menuListener.activity.isFinishing())
        {
            menuListener.activity.progressDialog.hide();
            // The loader may be null. In that case only the presenter is updated, and refresh
            // receives the null loader.
            ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
            if (chathistoryloader != null)
            {
                chathistoryloader.otherChatSetting = !off;
            }
            if (off)
            {
                flag = false;
            }
            if (menuListener.activity.presenter != null)
            {
                menuListener.activity.presenter.setNotificationEnabled(flag);
            }
            if (menuListener.activity.presenter != null && menuListener.activity.presenter.isReady())
            {
                menuListener.activity.presenter.refresh(chathistoryloader, menuListener.activity.messageList);
            }
        }
    }
}

/*
 * Receives the outcome of a group or room notification change and hands it to the UI thread,
 * posting ErrorReportTask on failure and NotificationSuccessTask on success. Once the activity is
 * finishing, nothing is posted. off holds the requested state, where true means notifications were
 * turned off.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.TalkServiceCallback;

final class GroupNotificationCallback
    implements TalkServiceCallback
{

    final ChatHistoryMenuListener menuListener;
    final String chatId;
    final boolean off;

    GroupNotificationCallback(ChatHistoryMenuListener chathistorymenulistener, String s, boolean flag)
    {
        menuListener = chathistorymenulistener;
        chatId = s;
        off = flag;
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        if (!menuListener.activity.isFinishing())
        {
            menuListener.activity.runOnUiThread(new ErrorReportTask(this, throwable));
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if (!menuListener.activity.isFinishing())
        {
            menuListener.activity.runOnUiThread(new NotificationSuccessTask(this));
        }
    }
}

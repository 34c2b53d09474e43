/*
 * Refreshes the activity's message list. The broadcast receiver posts it to the activity's handler
 * when an updated preview belongs to a visible message.
 */
package jp.quatenex.line.android.activity.chathistory;

final class ReloadMessagesRunnable
    implements Runnable
{

    final ChatHistoryBroadcastReceiver receiver;

    ReloadMessagesRunnable(ChatHistoryBroadcastReceiver chathistorybroadcastreceiver)
    {
        super();
        receiver = chathistorybroadcastreceiver;
    }

    @Override
    public final void run()
    {
        receiver.activity.messageListView.refresh();
    }
}

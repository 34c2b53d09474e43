/*
 * Reloads the chat information of the activity that owns the given operation handler, which passes
 * this runnable to runOnUiThread.
 */
package jp.quatenex.line.android.activity.chathistory;

final class RefreshRunnable
    implements Runnable
{

    final ChatHistoryOperationHandler operationHandler;

    RefreshRunnable(ChatHistoryOperationHandler chathistoryoperationhandler)
    {
        super();
        operationHandler = chathistoryoperationhandler;
    }

    @Override
    public final void run()
    {
        operationHandler.activity.reloadChatInfo();
    }
}

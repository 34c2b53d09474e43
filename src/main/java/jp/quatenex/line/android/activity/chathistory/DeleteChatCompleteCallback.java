/*
 * When the deletion completes, sends an empty message with what 0 to the activity's handler, so
 * the follow-up runs on that handler's thread.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.CompletionCallback;

final class DeleteChatCompleteCallback
    implements CompletionCallback
{

    final DeleteChatConfirmListener listener;

    DeleteChatCompleteCallback(DeleteChatConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onComplete()
    {
        listener.activity.handler.sendEmptyMessage(0);
    }
}

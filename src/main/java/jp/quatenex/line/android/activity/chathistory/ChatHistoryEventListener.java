/*
 * Forwards upload callbacks for the chat that is currently open to the activity's UI thread.
 * Progress is posted as a ChatHistoryUpdateRunnable. Errors may show a send-restriction dialog and
 * then post a ContentsRefreshRunnable. Both methods first drop callbacks for other chats.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ServiceErrorCode;
import unnamed.MessageException;
import unnamed.UploadListener;

final class ChatHistoryEventListener
    implements UploadListener
{
    final ChatHistoryActivity activity;

    ChatHistoryEventListener(ChatHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgress(final String chatId, final Long messageId,
                                 final long streamSize, final long sent)
    {
        if (!ChatHistoryManager.isCurrentChat(chatId)) {
            return;
        }
        activity.runOnUiThread(new ChatHistoryUpdateRunnable(this, messageId, streamSize, sent));
    }

    @Override
    public final void onError(String chatId, Throwable error)
    {
        if (!ChatHistoryManager.isCurrentChat(chatId)) {
            return;
        }
        // Only a MessageException with a non-null error code shows the restriction dialog; the
        // refresh below runs for any error.
        if (error instanceof MessageException) {
            ServiceErrorCode errorCode = ((MessageException) error).errorCode;
            if (errorCode != null) {
                ChatSendErrorDialogManager.getInstance().showSendRestriction(chatId, errorCode);
            }
        }
        // The instanceof test also excludes a null view.
        if (activity.contentsView != null && (activity.contentsView instanceof ChatHistoryContentsView))
            activity.runOnUiThread(new ContentsRefreshRunnable(this));
    }
}

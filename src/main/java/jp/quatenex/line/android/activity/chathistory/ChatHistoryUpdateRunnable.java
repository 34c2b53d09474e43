/*
 * Carries one upload progress update to the activity's updateUploadProgress on the UI thread.
 */
package jp.quatenex.line.android.activity.chathistory;

final class ChatHistoryUpdateRunnable
    implements Runnable
{
    final ChatHistoryEventListener owner;
    /**
     * These three fields hold, in order, the message id, the stream size and the sent count from
     * ChatHistoryEventListener.onProgress.
     */
    final Long chatId;
    final long timestamp;
    final long count;

    ChatHistoryUpdateRunnable(ChatHistoryEventListener owner, Long chatId, long timestamp, long count)
    {
        this.owner = owner;
        this.chatId = chatId;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void run()
    {
        owner.activity.updateUploadProgress(chatId, timestamp, count);
    }
}

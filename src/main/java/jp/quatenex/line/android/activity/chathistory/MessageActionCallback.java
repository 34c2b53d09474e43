/*
 * Handles the two options that ChatHistoryListener.onAttachmentClick shows for one message. The
 * first resends the message by id to the current chat through MessageSender, with progress shown
 * and the activity's sendCallback taking the result. The second clears the cached upload status
 * for the current chat and queues a DiscardMessageRunnable on a cached thread pool.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.MessageSender;
import unnamed.UploadStatusCache;
import unnamed.ContentType;
import unnamed.StringUtils;

final class MessageActionCallback implements OptionsCallback
{
    final ChatHistoryListener outer;
    /**
     * Holds the senderId value passed to the constructor; the first option resends by this id.
     */
    final long messageId;
    final ContentType type;

    MessageActionCallback(ChatHistoryListener owner, long senderId, ContentType contentType)
    {
        this.outer = owner;
        this.messageId = senderId;
        this.type = contentType;
    }

    @Override
    public final void onFirstOption()
    {
        final String chatId = ChatHistoryManager.getChatId();
        if (StringUtils.isNotEmpty(chatId))
        {
            this.outer.activity.showProgress();
            final MessageSender messageSender = MessageSender.getInstance();
            final long senderId = this.messageId;
            final ChatHistoryActivity chatHistoryActivity = this.outer.activity;
            messageSender.resend(Long.valueOf(senderId), chatId, chatHistoryActivity.sendCallback);
        }
    }

    @Override
    public final void onSecondOption()
    {
        final String chatId = ChatHistoryManager.getChatId();
        // Only a null chat id skips the cache removal, and the discard task is queued either way.
        if (chatId != null)
        {
            UploadStatusCache cache = UploadStatusCache.getInstance();
            cache.removeStatus(chatId);
        }
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new DiscardMessageRunnable(this));
    }
}

/*
 * Backs the row accessor with a ChatMessage already in memory, so code written against
 * ChatHistoryCursorAccessor can read a model the same way it reads a database row. Each method
 * forwards to a ChatMessage getter, and several of those getters differ in name from the accessor
 * they serve, so the pairings below decide what a caller sees. Adapter data and its repository
 * come from the ChatHistoryDataProvider given at construction.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.database.Cursor;

import java.util.Date;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryDataProvider;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.MessageType;

import unnamed.ChatHistoryParameters;
import unnamed.ChatMessageState;
import unnamed.ContentType;
import unnamed.ServiceErrorCode;
import jp.quatenex.line.android.model.MessageType;
import unnamed.ThumbnailImageManager;

/**
 * Implements the same accessor over one ChatMessage. Every method ignores the cursor
 * argument, so any cursor or null may be passed.
 */
public final class ModelChatHistoryItemReader implements ChatHistoryCursorAccessor
{
    private final ChatMessage model;
    private final ChatHistoryDataProvider historyProvider;
    
    public ModelChatHistoryItemReader(final ChatMessage model, final ChatHistoryDataProvider historyProvider) {
        this.model = model;
        this.historyProvider = historyProvider;
    }
    
    @Override
    public final ChatHistoryAdapterData getRowType() {
        // Unlike getDisplayFormat, there is no null check here, so a null provider throws a
        // NullPointerException.
        return this.historyProvider.getData();
    }
    
    @Override
    public final boolean isFlagged(final Cursor cursor) {
        // isFlagged returns the model's read state.
        return this.model.isRead();
    }
    
    @Override
    public final ChatMessageState getSenderInfo(final Cursor cursor) {
        // The model status is converted to a ChatMessageState by MessageStatus.toSendStatus.
        return MessageStatus.toSendStatus(this.model.getStatus());
    }
    
    @Override
    public final ThumbnailImageManager getDisplayFormat() {
        ThumbnailImageManager repository;
        if (this.historyProvider != null && this.historyProvider.getData() != null) {
            repository = this.historyProvider.getData().repository;
        }
        else {
            repository = null;
        }
        return repository;
    }
    
    @Override
    public final String getServerId(final Cursor cursor) {
        return this.model.getSenderId();
    }
    
    @Override
    public final int getStatus(final Cursor cursor) {
        // getStatus returns the read count, while getReadCount below returns the delivery count.
        // In the cursor reader both read one column.
        return this.model.getReadCount();
    }
    
    @Override
    public final Location getLocation(final Cursor cursor) {
        return this.model.getLocation();
    }
    
    @Override
    public final long getMessageId(final Cursor cursor) {
        long longValue;
        // A null id becomes 0, so a caller sees no difference between a missing id and an id of 0.
        if (this.model.getId() == null) {
            longValue = 0L;
        }
        else {
            longValue = this.model.getId();
        }
        return longValue;
    }
    
    @Override
    public final Integer getUnreadCount(final Cursor cursor) {
        // Returns the retry count, as the cursor reader does with its RETRY_COUNT column.
        return this.model.getRetryCount();
    }
    
    @Override
    public final Integer getReadCount(final Cursor cursor) {
        return this.model.getDeliveryCount();
    }
    
    @Override
    public final MessageType getMessageType(final Cursor cursor) {
        // The category is converted through MessageType to match the cursor reader's
        // MessageType.
        return MessageType.toMessageType(this.model.getCategory());
    }
    
    @Override
    public final String getText(final Cursor cursor) {
        // getText returns the source URL getter, while the cursor reader reads CONTENT.
        return this.model.getSourceUrl();
    }
    
    @Override
    public final Date getCreatedTime(final Cursor cursor) {
        return this.model.getCreatedTime();
    }
    
    @Override
    public final Date getDeliveredTime(final Cursor cursor) {
        // Delivered time is the model's updated time.
        return this.model.getUpdatedTime();
    }
    
    @Override
    public final String getSenderName(final Cursor cursor) {
        // getSenderName returns the preview getter.
        return this.model.getPreview();
    }
    
    @Override
    public final ChatHistoryParameters getContent(final Cursor cursor) {
        // The model's attachment object is returned as held, not built anew from text as in the
        // cursor reader.
        return this.model.getAttachment();
    }
    
    @Override
    public final ContentType getAttachment(final Cursor cursor) {
        return this.model.getContentType();
    }
    
    @Override
    public final String getThumbnailUrl(final Cursor cursor) {
        // getThumbnailUrl returns the download token.
        return this.model.getDownloadToken();
    }
    
    @Override
    public final String getPreviewUrl(final Cursor cursor) {
        // getPreviewUrl returns the chat id, matching the cursor reader's CHAT_ID column.
        return this.model.getChatId();
    }
    
    @Override
    public final boolean isDeleted(final Cursor cursor) {
        final Integer errorCount = this.model.getErrorCount();
        // Same rule as the cursor reader: only an error count of exactly -1 counts as deleted.
        return errorCount != null && errorCount == -1;
    }
    
    @Override
    public final ServiceErrorCode getPostback(final Cursor cursor) {
        // getPostback returns getAttachmentMeta as it is, with no negative-value check like the
        // one in the cursor reader.
        return this.model.getAttachmentMeta();
    }
}

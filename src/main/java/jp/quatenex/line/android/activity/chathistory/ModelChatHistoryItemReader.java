package jp.quatenex.line.android.activity.chathistory;

import android.database.Cursor;

import java.util.Date;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryDataProvider;
import jp.quatenex.line.android.model.ChatHistoryMessage;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.MessageType;

import unnamed.ChatHistoryParameters;
import unnamed.ChatMessageState;
import unnamed.ContentType;
import unnamed.ErrorCode2;
import jp.quatenex.line.android.model.MessageType;
import unnamed.ThumbnailImageManager;

/**
 * Implements the same accessor over one ChatHistoryMessage. Every method ignores the cursor
 * argument, so any cursor or null may be passed.
 */
public final class ModelChatHistoryItemReader implements ChatHistoryCursorAccessor
{
    private final ChatHistoryMessage model;
    private final ChatHistoryDataProvider historyProvider;
    
    public ModelChatHistoryItemReader(final ChatHistoryMessage model, final ChatHistoryDataProvider historyProvider) {
        this.model = model;
        this.historyProvider = historyProvider;
    }
    
    @Override
    public final ChatHistoryAdapterData getHistoryData() {
        // Needs a non-null historyProvider, unlike getThumbnailImageManager below, which tolerates
        // a null one.
        return this.historyProvider.getData();
    }
    
    @Override
    public final boolean isRead(final Cursor cursor) {
        return this.model.isRead();
    }
    
    @Override
    public final ChatMessageState getStatus(final Cursor cursor) {
        // The model's status is converted so callers get the same ChatMessageState type as from
        // the cursor reader.
        return MessageStatus.toSendStatus(this.model.getStatus());
    }
    
    @Override
    public final ThumbnailImageManager getThumbnailImageManager() {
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
    public final String getSenderId(final Cursor cursor) {
        return this.model.getSenderId();
    }
    
    @Override
    public final int getReadCount(final Cursor cursor) {
        return this.model.getReadCount();
    }
    
    @Override
    public final Location getLocation(final Cursor cursor) {
        return this.model.getLocation();
    }
    
    @Override
    public final long getId(final Cursor cursor) {
        long longValue;
        // A message without an id reads as 0.
        if (this.model.getId() == null) {
            longValue = 0L;
        }
        else {
            longValue = this.model.getId();
        }
        return longValue;
    }
    
    @Override
    public final Integer getRetryCount(final Cursor cursor) {
        return this.model.getRetryCount();
    }
    
    @Override
    public final Integer getDeliveryCount(final Cursor cursor) {
        return this.model.getDeliveryCount();
    }
    
    @Override
    public final MessageType getCategory(final Cursor cursor) {
        // The category is converted through MessageType to match the cursor reader's
        // MessageType.
        return MessageType.toMessageType(this.model.getCategory());
    }
    
    @Override
    public final String getPreview(final Cursor cursor) {
        return this.model.getPreview();
    }
    
    @Override
    public final Date getCreatedTime(final Cursor cursor) {
        return this.model.getCreatedTime();
    }
    
    @Override
    public final Date getUpdatedTime(final Cursor cursor) {
        return this.model.getUpdatedTime();
    }
    
    @Override
    public final String getSourceUrl(final Cursor cursor) {
        return this.model.getSourceUrl();
    }
    
    @Override
    public final ChatHistoryParameters getAttachment(final Cursor cursor) {
        return this.model.getAttachment();
    }
    
    @Override
    public final ContentType getContentType(final Cursor cursor) {
        return this.model.getContentType();
    }
    
    @Override
    public final String getDownloadToken(final Cursor cursor) {
        return this.model.getDownloadToken();
    }
    
    @Override
    public final String getChatId(final Cursor cursor) {
        return this.model.getChatId();
    }
    
    /**
     * Same rule as the cursor reader: only a count of exactly -1 is an error.
     */
    @Override
    public final boolean isError(final Cursor cursor) {
        final Integer errorCount = this.model.getErrorCount();
        return errorCount != null && errorCount == -1;
    }
    
    @Override
    public final ErrorCode2 getErrorCode(final Cursor cursor) {
        return this.model.getAttachmentMeta();
    }
}

/*
 * Reads the fields of one chat message row from a Cursor, each through an ObsMessageTable column
 * constant, and exposes them through ChatHistoryCursorAccessor. The two methods without a cursor
 * reach the adapter data of the optional ChatHistoryDataProvider, which the no-argument
 * constructor leaves null. Several accessors read a column of a different name, so callers get
 * exactly what that column holds. Missing values are handled differently by each method.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.database.Cursor;

import java.util.Date;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryDataProvider;
import jp.quatenex.line.android.model.Location;

import unnamed.ChatHistoryParameters;
import unnamed.ChatMessageState;
import unnamed.ContentType;
import unnamed.ServiceErrorCode;
import unnamed.IntRange;
import jp.quatenex.line.android.model.MessageType;
import unnamed.ObsMessageTable;
import unnamed.ThumbnailImageManager;

public final class CursorChatHistoryItemReader implements ChatHistoryCursorAccessor
{
    /**
     * Null after the no-argument constructor, and getRowType and getDisplayFormat then return
     * null.
     */
    private final ChatHistoryDataProvider historyProvider;
    
    public CursorChatHistoryItemReader() {
        this.historyProvider = null;
    }
    
    public CursorChatHistoryItemReader(final ChatHistoryDataProvider historyProvider) {
        this.historyProvider = historyProvider;
    }
    
    @Override
    public final ChatHistoryAdapterData getRowType() {
        ChatHistoryAdapterData data;
        if (this.historyProvider != null) {
            data = this.historyProvider.getData();
        }
        else {
            data = null;
        }
        return data;
    }
    
    @Override
    public final boolean isFlagged(final Cursor cursor) {
        return ObsMessageTable.FLAGGED.getBoolean(cursor);
    }
    
    @Override
    public final ChatMessageState getSenderInfo(final Cursor cursor) {
        // STATUS is read as an Integer, which may be null, and handed to
        // ChatMessageState.fromValue.
        return ChatMessageState.fromValue(ObsMessageTable.STATUS.getInteger(cursor));
    }
    
    @Override
    public final ThumbnailImageManager getDisplayFormat() {
        ThumbnailImageManager repository;
        // getData is called twice, and both the provider and its data must be non-null to
        // get a repository.
        if (this.historyProvider != null && this.historyProvider.getData() != null) {
            repository = this.historyProvider.getData().repository;
        }
        else {
            repository = null;
        }
        return repository;
    }
    
    @Override
    public final String getText(final Cursor cursor) {
        return ObsMessageTable.CONTENT.getString(cursor);
    }
    
    @Override
    public final int getStatus(final Cursor cursor) {
        // Reads READ_COUNT as an int with -1 as the fallback given to getInt; getReadCount reads
        // the same column as an Integer instead.
        return ObsMessageTable.READ_COUNT.getInt(cursor, -1);
    }
    
    @Override
    public final Location getLocation(final Cursor cursor) {
        // A Location is built only when both coordinates are present; for example, a row with a
        // latitude but no longitude gives null. The title, address and phone columns are read only
        // in that case.
        final Integer latitude = ObsMessageTable.LOCATION_LATITUDE.getInteger(cursor);
        final Integer longitude = ObsMessageTable.LOCATION_LONGITUDE.getInteger(cursor);
        Location location;
        if (latitude == null || longitude == null) {
            location = null;
        }
        else {
            // The coordinates are passed to IntRange as latitude first, then longitude.
            location = new Location(ObsMessageTable.LOCATION_TITLE.getString(cursor), ObsMessageTable.LOCATION_ADDRESS.getString(cursor), ObsMessageTable.LOCATION_PHONE.getString(cursor), new IntRange(latitude, longitude));
        }
        return location;
    }
    
    @Override
    public final long getMessageId(final Cursor cursor) {
        return ObsMessageTable.ID.getLong(cursor);
    }
    
    @Override
    public final Integer getUnreadCount(final Cursor cursor) {
        // getUnreadCount returns the RETRY_COUNT column.
        return ObsMessageTable.RETRY_COUNT.getInteger(cursor);
    }
    
    @Override
    public final Integer getReadCount(final Cursor cursor) {
        return ObsMessageTable.READ_COUNT.getInteger(cursor);
    }
    
    @Override
    public final MessageType getMessageType(final Cursor cursor) {
        return MessageType.fromValue(ObsMessageTable.MESSAGE_TYPE.getInteger(cursor));
    }
    
    @Override
    public final String getServerId(final Cursor cursor) {
        // getServerId returns the SENDER_ID column.
        return ObsMessageTable.SENDER_ID.getString(cursor);
    }
    
    @Override
    public final Date getCreatedTime(final Cursor cursor) {
        // Created time is SENT_TIME, while delivered time below is RECEIVED_TIME.
        return ObsMessageTable.SENT_TIME.getDate(cursor);
    }
    
    @Override
    public final Date getDeliveredTime(final Cursor cursor) {
        return ObsMessageTable.RECEIVED_TIME.getDate(cursor);
    }
    
    @Override
    public final String getSenderName(final Cursor cursor) {
        // getSenderName returns the SOURCE_URL column.
        return ObsMessageTable.SOURCE_URL.getString(cursor);
    }
    
    @Override
    public final ChatHistoryParameters getContent(final Cursor cursor) {
        // Each call builds a new ChatHistoryParameters from the PARAMETERS text.
        return new ChatHistoryParameters(ObsMessageTable.PARAMETERS.getString(cursor));
    }
    
    @Override
    public final ContentType getAttachment(final Cursor cursor) {
        // Any negative value, including the -1 fallback, maps to ContentType.NONE. For example, a
        // stored 0 goes to fromValue(0), while -1 gives NONE.
        final int value = ObsMessageTable.CONTENT_TYPE.getInt(cursor, -1);
        ContentType contentType;
        if (value < 0) {
            contentType = ContentType.NONE;
        }
        else {
            contentType = ContentType.fromValue(value);
        }
        return contentType;
    }
    
    @Override
    public final String getThumbnailUrl(final Cursor cursor) {
        // getThumbnailUrl returns the DOWNLOAD_TOKEN column.
        return ObsMessageTable.DOWNLOAD_TOKEN.getString(cursor);
    }
    
    @Override
    public final String getPreviewUrl(final Cursor cursor) {
        // getPreviewUrl returns the CHAT_ID column.
        return ObsMessageTable.CHAT_ID.getString(cursor);
    }
    
    @Override
    public final boolean isDeleted(final Cursor cursor) {
        // Only an ERROR_COUNT of exactly -1 counts as deleted; null, 0 or 3 all give false.
        final Integer errorCount = ObsMessageTable.ERROR_COUNT.getInteger(cursor);
        return errorCount != null && errorCount == -1;
    }
    
    @Override
    public final ServiceErrorCode getPostback(final Cursor cursor) {
        // Unlike getAttachment, a negative or fallback value gives null here, not a default code.
        final int value = ObsMessageTable.ERROR_CODE.getInt(cursor, -1);
        ServiceErrorCode errorCode;
        if (value < 0) {
            errorCode = null;
        }
        else {
            errorCode = ServiceErrorCode.fromValue(value);
        }
        return errorCode;
    }
}

/*
 * Defines read access to one chat history row held in an Android Cursor: each per-row getter takes
 * the cursor already positioned on the row and returns one field of it, while getRowType and
 * getDisplayFormat take no cursor. ChatHistoryRowViewHolder.bindView reads the message id, server
 * id and message type through it, then hands the same cursor and accessor to the send, receive,
 * system and avatar holders it binds.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.database.Cursor;

import java.util.Date;

import jp.quatenex.line.android.model.Location;

import unnamed.ChatHistoryParameters;
import unnamed.ChatMessageState;
import unnamed.ContentType;
import unnamed.ServiceErrorCode;
import jp.quatenex.line.android.model.MessageType;
import unnamed.ThumbnailImageManager;

public abstract interface ChatHistoryCursorAccessor
{
    public abstract ChatHistoryAdapterData getRowType();

    public abstract boolean isFlagged(Cursor paramCursor);

    public abstract ChatMessageState getSenderInfo(Cursor paramCursor);

    public abstract ThumbnailImageManager getDisplayFormat();

    public abstract String getText(Cursor paramCursor);

    public abstract int getStatus(Cursor paramCursor);

    public abstract Location getLocation(Cursor paramCursor);

    public abstract long getMessageId(Cursor paramCursor);

    public abstract Integer getUnreadCount(Cursor paramCursor);

    public abstract Integer getReadCount(Cursor paramCursor);

    /**
     * bindView switches on this value to choose the send or receive layout, the system layout, or
     * no change at all, so a type missing from that switch is never shown.
     */
    public abstract MessageType getMessageType(Cursor paramCursor);

    public abstract String getServerId(Cursor paramCursor);

    public abstract Date getCreatedTime(Cursor paramCursor);

    public abstract Date getDeliveredTime(Cursor paramCursor);

    public abstract String getSenderName(Cursor paramCursor);

    public abstract ChatHistoryParameters getContent(Cursor paramCursor);

    public abstract ContentType getAttachment(Cursor paramCursor);

    public abstract String getThumbnailUrl(Cursor paramCursor);

    public abstract String getPreviewUrl(Cursor paramCursor);

    public abstract boolean isDeleted(Cursor paramCursor);

    public abstract ServiceErrorCode getPostback(Cursor paramCursor);
}

/*
 * Chooses which kind of chat-list row to show for a cursor row. The attachment type decides first;
 * when there is none, the message type, a flag and the presence of a location decide. The result
 * is the list package's MessageType, which is a different type from the model MessageType read
 * from the cursor.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.database.Cursor;

import unnamed.ChatHistoryParameters;
import unnamed.ContentType;

public final class ChatItemTypeResolver
{
    /**
     * Every path that completes returns a non-null type; the fallback for anything unrecognised is
     * LOCATION when the row has a location, otherwise TEXT.
     */
    public static final MessageType resolveItemType(final Cursor cursor, final ChatHistoryCursorAccessor accessor)
    {
        MessageType itemType = null;
        final ContentType attachedContentType = accessor.getAttachment(cursor);
        // A null attachment and NONE take the same path.
        if (attachedContentType == null || attachedContentType == ContentType.NONE)
        {
            final jp.quatenex.line.android.model.MessageType contentType = accessor.getMessageType(cursor);
            switch (contentType)
            {
            // Stickers and post notifications are recognised from the message type even when no
            // attachment type is stored.
            case STICKER:
                return MessageType.STICKER;
            case POSTNOTIFICATION:
                return MessageType.POSTNOTIFICATION;
            default:
                break;
            }

            // A flagged row without an attachment is shown as an image.
            if (accessor.isFlagged(cursor))
            {
                return MessageType.IMAGE;
            }

            itemType = (accessor.getLocation(cursor) != null) ? MessageType.LOCATION : MessageType.TEXT;
        }
        else
        {
            switch (attachedContentType)
            {
            case IMAGE:
                itemType = MessageType.IMAGE;
                break;
            case AUDIO:
                itemType = MessageType.AUDIO;
                break;
            case VIDEO:
                itemType = MessageType.VIDEO;
                break;
            // Group board content is shown with the post-notification row.
            case GROUPBOARD:
            case POSTNOTIFICATION:
                itemType = MessageType.POSTNOTIFICATION;
                break;
            case APPLINK:
                itemType = MessageType.SUGGEST_APP;
                break;
            case GIFT:
                itemType = MessageType.GIFT;
                break;
            case STICKER:
                itemType = MessageType.STICKER;
                break;
            case RICH:
                final ChatHistoryParameters parameter = accessor.getContent(cursor);
                // Only spec revisions up to 1 get the rich layout; for example a revision of 2
                // falls back to TEXT.
                if (parameter.getSpecRev() <= 1)
                {
                    itemType = MessageType.RICH_CONTENT;
                }
                else
                {
                    itemType = MessageType.TEXT;
                }
                break;
            case CONTACT:
                itemType = MessageType.CONTACT;
                break;
            case LOCATION:
                itemType = MessageType.LOCATION;
                break;
            case FILE:
                itemType = MessageType.FILE;
                break;
            case LINK:
                itemType = MessageType.LINK;
                break;
            default:
                if (accessor.getLocation(cursor) != null)
                {
                    itemType = MessageType.LOCATION;
                }
                else
                {
                    itemType = MessageType.TEXT;
                }
            }
        }

        return itemType;
    }
}

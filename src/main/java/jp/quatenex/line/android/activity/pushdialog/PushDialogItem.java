/*
 * One push entry shown by the dialog, built either from a push history row or from a bare chat id.
 * The row constructor reads type, message id, content and time, then fills sender, chat and
 * sticker fields by type. Notice-center rows take their action URI and use the chat id as sender,
 * UNKNOWN rows are completed from the stored message, its chat and the cached sender entry, and
 * all other rows read the columns directly. Fields left unread keep their defaults: empty strings,
 * -1 sticker values or null.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;

import java.util.Date;

import jp.quatenex.line.android.R;
import unnamed.ChatCache;
import unnamed.ChatDao;
import unnamed.ChatHistoryParameters;
import unnamed.ChatMessage;
import unnamed.ChatMessageType;
import unnamed.ChatType;
import unnamed.ContentType;
import unnamed.MessageQueries;
import unnamed.MessageRecord;
import unnamed.PushHistoryTable;
import unnamed.StringUtils;
import jp.quatenex.line.android.common.access.StickerType;

public final class PushDialogItem {
    /**
     * Position in the history list; setActive on the controller stores it as the saved index.
     */
    final int index;
    Date createTime;
    private String chatId;
    private String senderMid;
    private String fromName = "";
    private String content = "";
    /**
     * -1 marks sticker values that were not read from a row.
     */
    private long stickerId = -1L;
    private long stickerPackageId = -1L;
    private long stickerPackageVersion = -1L;
    private StickerType stickerType;
    private String groupStr = "";
    private String messageId = "";
    private ChatMessageType type;
    private String rawContent;
    private String actionUri = "";
    private ChatType chatType;

    public PushDialogItem(Context context, Cursor cursor, int index) {
        this.index = index;
        // Type is decoded first because the switch below depends on it; a row whose code maps to
        // UNKNOWN goes down the stored-message path.
        this.type = ChatMessageType.fromCode(PushHistoryTable.locType.getString(cursor));
        this.messageId = PushHistoryTable.messageId.getString(cursor);
        this.content = PushHistoryTable.content.getString(cursor);
        this.createTime = PushHistoryTable.createTime.getDate(cursor);
        switch (this.type) {
            case NOTI_CENTER:
                this.chatId = PushHistoryTable.chatId.getString(cursor);
                // The notice-center branch reads no sender-mid, sticker or chat-type columns, so
                // the chat id doubles as the sender mid.
                this.senderMid = this.chatId;
                this.fromName = PushHistoryTable.senderName.getString(cursor);
                this.actionUri = PushHistoryTable.actionUri.getString(cursor);
                return;
            case UNKNOWN:
                break;
            default:
                this.chatId = PushHistoryTable.chatId.getString(cursor);
                this.senderMid = PushHistoryTable.senderMid.getString(cursor);
                this.fromName = PushHistoryTable.senderName.getString(cursor);
                this.stickerId = PushHistoryTable.stickerId.getLong(cursor);
                this.stickerPackageId = PushHistoryTable.stickerPackageId.getLong(cursor);
                this.stickerPackageVersion = PushHistoryTable.stickerPackageVersion.getLong(cursor);
                this.stickerType = StickerType.fromCode(PushHistoryTable.stickerOptionType.getString(cursor));
                // applyChatType replaces the sender mid with the chat id only for SINGLE chats.
                applyChatType(this.chatId, PushHistoryTable.chatType.getInt(cursor, 0));
                return;
        }
        // The pushed row carries no details: read them from the stored message.
        new MessageQueries();
        // The stored message found by the row's message id supplies the chat id, raw content and
        // category.
        MessageRecord message = MessageQueries.findFirstMessageByChatId(this.messageId);
        this.chatId = message.getChatId();
        this.rawContent = message.getRawContent();
        // Image and location checks come before the category switch, so such messages keep those
        // types whatever their category.
        if (message.isImage()) {
            this.type = ChatMessageType.IMAGE;
        } else if (message.getLocation() != null) {
            this.type = ChatMessageType.LOCATION;
        } else {

        // Sticker ids come from the parsed raw content here, not from push columns.
        ChatHistoryParameters parameters = new ChatHistoryParameters(this.rawContent);
        switch (message.getCategory()) {
            case STICKER:
                this.type = ChatMessageType.STICKER;
                this.stickerPackageId = parameters.getStickerPackageId();
                this.stickerPackageVersion = parameters.getStickerPackageVer();
                this.stickerId = parameters.getStickerId();
                break;
            case MESSAGE:
                ContentType contentType = ContentType.fromValue(message.getContentTypeCode().intValue());
                switch (contentType) {
                    case VIDEO:
                        this.type = ChatMessageType.VIDEO;
                        break;
                    case AUDIO:
                        this.type = ChatMessageType.AUDIO;
                        break;
                    case GIFT:
                        this.type = ChatMessageType.GIFT;
                        break;
                    case LINK:
                    case APPLINK:
                        // Link and app-link contents have HTML markup stripped and are then typed
                        // as CONTACT, e.g. "<b>Hi</b>" becomes "Hi".
                        if (StringUtils.isNotEmpty(this.content)) {
                            this.content = Html.fromHtml(this.content).toString();
                        }
                        this.type = ChatMessageType.CONTACT;
                        break;
                    case CONTACT:
                        this.type = ChatMessageType.CONTACT;
                        break;
                    default:
                        this.type = ChatMessageType.MESSAGE;
                        break;
                }
                break;
            case VOIP:
                this.type = ChatMessageType.VOIP_VOICE;
                break;
            case POSTNOTIFICATION:
                this.type = ChatMessageType.BOARD_POST;
                break;
            // Other categories leave the type as UNKNOWN, the value this path started with.
            default:
                break;
        }
        }
        // Message id and sender now come from the stored message, replacing the row's values.
        this.messageId = message.getMessageId();
        this.senderMid = message.getSenderMid();
        // The sender's cached entry supplies the display name; without one the deleted-friend
        // string is used.
        ChatMessage sender = ChatCache.getInstance().loadChat(this.senderMid);
        if (sender != null) {
            this.fromName = sender.getBody();
        } else {
            this.fromName = context.getString(R.string.mentionToast_deletedFriend);
        }
        new ChatDao();
        // Chat type comes from the stored chat, so a SINGLE chat again uses the chat id as sender
        // mid.
        applyChatType(this.chatId, ChatDao.getChat(this.chatId).getType().getValue().intValue());
    }

    /**
     * Item for a pending chat id: only index 0 and the chat id are set, so type is null and
     * isNotiCenter returns false.
     */
    public PushDialogItem(String chatId) {
        this.index = 0;
        this.chatId = chatId;
    }

    /**
     * If the value maps to no chat type, chatType stays null and the sender mid is left as it was.
     */
    private void applyChatType(String senderMid, int chatTypeEnum) {
        this.chatType = ChatType.fromValue(Integer.valueOf(chatTypeEnum));
        if (this.chatType != null) {
            switch (this.chatType) {
                case SINGLE:
                    this.senderMid = senderMid;
                default:
            }
        }
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final String getSenderMid() {
        return this.senderMid;
    }

    public final String getFromName() {
        return this.fromName;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getStickerId() {
        return this.stickerId;
    }

    public final long getStickerPackageId() {
        return this.stickerPackageId;
    }

    public final long getStickerPackageVersion() {
        return this.stickerPackageVersion;
    }

    public final StickerType getStickerType() {
        return this.stickerType;
    }

    public final ChatMessageType getType() {
        return this.type;
    }

    public final String getGroupStr() {
        return this.groupStr;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final String getActionUri() {
        return this.actionUri;
    }

    /**
     * getName, getStatus and getUserId return the same fields as getFromName, getContent and
     * getSenderMid.
     */
    public final String getName() {
        return this.fromName;
    }

    public final String getStatus() {
        return this.content;
    }

    public final String getUserId() {
        return this.senderMid;
    }

    /**
     * Notice-center pushes take no reply.
     */
    public final boolean isHidden() {
        return isNotiCenter();
    }

    public final boolean isNotiCenter() {
        // A null type, as in the chat-id-only item, counts as not notice-center.
        return this.type != null && this.type.equals(ChatMessageType.NOTI_CENTER);
    }

    @Override
    public final String toString() {
        return "PushDialog [index=" + this.index + " fromName=" + this.fromName + " groupStr=" + this.groupStr + " content=" + this.content + "]";
    }
}

package unnamed;

import android.app.Application;

import java.math.BigDecimal;
import java.util.Date;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.MessageType;
import jp.quatenex.line.android.service.ServiceMessageSource;
import jp.quatenex.line.android.service.push.PushMessage;

/**
 * Stores a message another user sent and notifies about it. A missing, hidden or already stored
 * message is skipped.
 */
public final class ReceiveMessageHandler extends ChatEvent {
    public ReceiveMessageHandler() {
        super(BadgeItemKey.RECEIVE_MESSAGE);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) throws Exception {
        ServerChatMessage received = badgeItem.message;
        if (received == null || received.hiddenFlag == 1 || ChatBo.getMessageByMid(received.mid) != null) {
            return true;
        }
        Application application = ApplicationHolder.getApplication();
        ChatMessage message = new ChatMessage();
        // An album event is kept as a chat event row, as a sent message's echo is (SendMessageTask.saveOutgoing); any other as a message.
        message.setCategory(received.contentType == ContentType.CHATEVENT ? MessageType.CHATEVENT : MessageType.MESSAGE);
        message.setSenderId(received.mid);
        message.setChatId(received.chatId);
        message.setTitle(received.chatId);
        message.setPreview(received.chatId);
        message.setSourceUrl(received.preview);
        message.setCreatedTime(new Date(received.createdTime));
        message.setUpdatedTime(new Date(received.updatedTime));
        message.setContentType(received.contentType);
        // The content metadata (a file's name and size, a sticker's ids, a board post, a rich message's scene, a voice message's length and download token...), as a message sent from the user's other device is kept (SendContentHandler).
        message.setAttachment(ChatHistoryParameters.fromMessage(new ServiceMessageSource(received.params), received.contentType));
        message.setStatus(MessageStatus.RECEIVED);
        if (received.location != null) {
            // The point in millionths of a degree, as a sent message's answer is kept (SendMessageTask).
            message.setLocation(new Location(received.location.title, received.location.address, received.location.phone,
                    new IntRange(BigDecimal.valueOf(received.location.latitude).movePointRight(6).intValue(), BigDecimal.valueOf(received.location.longitude).movePointRight(6).intValue())));
        }
        Long stored;
        // A group or room message is kept in the group's or room's chat, with its sender.
        if (received.targetType == ChatTarget.GROUP) {
            message.setPreview(received.from);
            message.setRecipientId(received.to);
            stored = ChatBo.addGroupMessage(application, message);
        } else if (received.targetType == ChatTarget.ROOM) {
            message.setPreview(received.from);
            stored = ChatBo.addRoomMessage(application, message, received.to);
        } else {
            stored = ChatBo.addReceivedMessage(application, message);
        }
        if (stored != null) {
            ChatBo.notifyNewMessage(application, message);
            // The push popup reads the message from the push history, written in this batch before the notification.
            ContactRecord sender = ChatNotifier.findContact(DatabaseManager.getReadableDatabase(DbType.MAIN), message.getPreview());
            DbTasks.enqueuePush(new PushMessage(ChatMessageType.MESSAGE.getCode(), message.getPreview(), sender != null ? sender.getDisplayName() : null, received.preview,
                    -1L, -1L, -1L, "", message.getChatId(), received.targetType.getValue(), received.mid, badgeItem.revision, received.createdTime), received.preview);
            // Shown once the batch's database work is written.
            DbTaskBatcher.getInstance().addSyncRequest(new NotificationItem(message.getChatId(), message.getSourceUrl(), badgeItem.revision));
        }
        return true;
    }
}

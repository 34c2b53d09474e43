/*
 * Handles a SEND_CONTENT operation by reconciling the server's copy of a message with the local
 * chat store. When a local message with the received mid exists, an upload-error message is marked
 * COMPLETE_UPLOAD with server timestamps and rebuilt attachment data, or a media message is moved
 * to COMPLETE_UPLOAD. Listeners are notified only when the status update reports changed rows.
 * When no local message exists and the message is not hidden, a new SENT message is built from the
 * server fields, stored and announced. The server thumbnail can then be written to disk through
 * saveThumbnail, which also records its scaled size.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.Date;

public final class SendContentHandler extends ChatEvent {
    private static final ChatBo chatBo = new ChatBo();
    public SendContentHandler() {
        super(BadgeItemKey.SEND_CONTENT);
    }

    @Override
    protected final boolean process(BadgeItem operation) throws ServiceException {
        ServerChatMessage received = operation.message;
        if (received == null) {
            ChatErrorLogger.log(operation, "message is null.");
        } else {
            Application application = jp.quatenex.line.android.common.ApplicationHolder.getApplication();
            jp.quatenex.line.android.model.ChatMessage chatMessage = ChatBo.getMessageByMid(received.mid);
            if (chatMessage != null) {
                // Both counts are read before any status change below, so the thumbnail decision
                // at the end uses the values as loaded.
                Integer retryCount = chatMessage.getRetryCount();
                Integer deliveryCount = chatMessage.getDeliveryCount();
                // An upload that failed locally but reached the server is repaired here: the
                // status, both timestamps and the attachment are replaced from the server message.
                if (chatMessage.getStatus() == jp.quatenex.line.android.model.MessageStatus.UPLOAD_ERROR) {
                    chatMessage.setStatus(jp.quatenex.line.android.model.MessageStatus.COMPLETE_UPLOAD);
                    chatMessage.setCreatedTime(new Date(received.createdTime));
                    chatMessage.setUpdatedTime(new Date(received.updatedTime));
                    // The attachment is rebuilt from scratch and replaces the stored one, unlike
                    // the file branch below, which merges with it. Audio keeps only its length, a
                    // file keeps its download metadata, and every other type ends with empty
                    // parameters.
                    ChatHistoryParameters chatHistoryParameters = new ChatHistoryParameters();
                    if (received.contentType == ContentType.AUDIO) {
                        chatHistoryParameters.setAudioLength((new jp.quatenex.line.android.service.ServiceMessageSource(received.params)).getAudioLength());
                    } else if (received.contentType == ContentType.FILE) {
                        jp.quatenex.line.android.service.ServiceMessageSource fileSource = new jp.quatenex.line.android.service.ServiceMessageSource(received.params);
                        chatHistoryParameters.setDownloadUrl(fileSource.getDownloadUrl());
                        chatHistoryParameters.setFileName(fileSource.getFileName());
                        chatHistoryParameters.setDisplayName(fileSource.getDisplayName());
                        chatHistoryParameters.setFileExpireTimestamp(fileSource.getFileExpireTimestamp());
                        chatHistoryParameters.setRestricted(fileSource.getRestricted());
                    }
                    chatMessage.setAttachment(chatHistoryParameters);
                    // Listeners hear about the message only if the update changed at least one
                    // row.
                    if (ChatBo.updateMessageStatus(chatMessage.getId(), chatMessage.getSenderId(), jp.quatenex.line.android.model.MessageStatus.COMPLETE_UPLOAD, new Date(received.createdTime), false) > 0) {
                        ChatBo.notifyNewMessage(application, chatMessage);
                    }
                } else if (received.contentType == ContentType.IMAGE || received.contentType == ContentType.VIDEO || received.contentType == ContentType.AUDIO || received.contentType == ContentType.FILE) {
                    if (received.contentType == ContentType.FILE) {
                        jp.quatenex.line.android.service.ServiceMessageSource fileSource = new jp.quatenex.line.android.service.ServiceMessageSource(received.params);
                        ChatHistoryParameters fileParameters = new ChatHistoryParameters();
                        fileParameters.setDownloadUrl(fileSource.getDownloadUrl());
                        fileParameters.setFileName(fileSource.getFileName());
                        fileParameters.setDisplayName(fileSource.getDisplayName());
                        fileParameters.setFileExpireTimestamp(fileSource.getFileExpireTimestamp());
                        fileParameters.setRestricted(fileSource.getRestricted());
                        // The new file metadata is combined with the stored attachment through
                        // mergeDefaults before both the in-memory message and the stored
                        // serialized form are updated.
                        fileParameters.mergeDefaults(chatMessage.getAttachment());
                        chatMessage.setAttachment(fileParameters);
                        ChatBo.setMessageServerId(chatMessage.getId(), fileParameters.serialize());
                    }
                    Date date = new Date(received.createdTime);
                    if (ChatBo.updateMessageStatus(chatMessage.getId(), chatMessage.getSenderId(), jp.quatenex.line.android.model.MessageStatus.COMPLETE_UPLOAD, date, false) > 0) {
                        // The created time is copied to the in-memory message only after the store
                        // accepted the update, so a failed update leaves the object as loaded.
                        chatMessage.setCreatedTime(date);
                        ChatBo.notifyNewMessage(application, chatMessage);
                    }
                }
                // The thumbnail is saved only when either count is missing or not positive. For
                // example, retryCount 0 saves it, while retryCount 2 with deliveryCount 1 skips
                // it.
                if (retryCount == null || retryCount <= 0 || deliveryCount == null || deliveryCount <= 0) {
                    saveThumbnail(chatMessage, received);
                }
            } else {
                // A hidden message that has no local copy is neither stored nor announced, and the
                // operation reports false.
                if (received.hiddenFlag == 1) {
                    return false;
                }
                // The chat is looked up by id, target type and the operation's time before the new
                // message is stored.
                ChatBo.getChatByTarget(received.chatId, received.targetType, operation.createdTime);
                jp.quatenex.line.android.model.ChatMessage newMessage = new jp.quatenex.line.android.model.ChatMessage();
                newMessage.setCategory(jp.quatenex.line.android.model.MessageType.MESSAGE);
                newMessage.setSenderId(received.mid);
                newMessage.setChatId(received.chatId);
                newMessage.setTitle(received.chatId);
                newMessage.setPreview(null);
                newMessage.setSourceUrl(received.preview);
                newMessage.setCreatedTime(new Date(received.createdTime));
                newMessage.setUpdatedTime(new Date(received.updatedTime));
                // Only images start as read, so the read flag doubles as the image marker that
                // SendMessageTask.execute tests when the content type is null.
                boolean isImage = received.contentType == ContentType.IMAGE;
                newMessage.setRead(isImage);
                newMessage.setStatus(jp.quatenex.line.android.model.MessageStatus.SENT);
                ChatHistoryParameters parameters = ChatHistoryParameters.fromMessage(new jp.quatenex.line.android.service.ServiceMessageSource(received.params), received.contentType);
                newMessage.setAttachment(parameters);
                newMessage.setContentType(received.contentType);
                // A message to a single user whose bot message type is known starts with a read
                // count of 1.
                if (received.targetType == ChatTarget.USER && parameters.getBotMessageType() != BotMessageType.UNKNOWN) {
                    newMessage.setReadCount(Integer.valueOf(1));
                }
                ChatBo.addSendMessage(application, newMessage);
                ChatBo.notifyNewMessage(application, newMessage);
                saveThumbnail(newMessage, received);
            }
        }
        return true;
    }

    /**
     * Writes the received thumbnail bytes as the message's THUMBNAIL file, then stores the
     * thumbnail size derived from the image's own dimensions. Null or empty bytes end the method
     * at once. A MovieException from saving is swallowed so that the size is still recorded. Any
     * other exception, including one from reading the size, is logged under SEND_CONTENT and skips
     * the size update.
     */
    private static void saveThumbnail(jp.quatenex.line.android.model.ChatMessage chatMessage, ServerChatMessage message) {
        byte[] imageBytes = message.getThumbnail();
        if (imageBytes == null || imageBytes.length <= 0) {
            return;
        }
        jp.quatenex.line.android.common.ApplicationHolder.getApplication();
        try {
            try {
                ImageFileManager.saveImageBytes(chatMessage.getChatId(), chatMessage.getId(), message.mid, imageBytes, jp.quatenex.line.android.MediaFileType.THUMBNAIL);
            } catch (MovieException movieException) {
                // the image size is still recorded when saving fails
            }
            // The full image size is read from the bytes and scaled by calculateThumbnailSize.
            // Only the scaled width and height are stored with updateMessageFlags.
            ImageSize imageSize = BitmapUtils.readImageSize(imageBytes);
            ImageSize thumbnailSize = BitmapUtils.calculateThumbnailSize(imageSize.width, imageSize.height);
            ChatBo.updateMessageFlags(chatMessage.getId(), thumbnailSize.width, thumbnailSize.height);
        } catch (Exception e) {
            Log.i("SEND_CONTENT", "failed get image size.", e);
        }
    }
}

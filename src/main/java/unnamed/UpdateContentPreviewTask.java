/*
 * Refreshes the thumbnail of a chat message found by its server mid. It builds an image request
 * from the message, deletes the cached thumbnail file and starts a new download from the thumbnail
 * URL. It then broadcasts the chat and message ids so listeners can update. A missing message ends
 * the run, and any exception or out-of-memory error after the URL is built ends it without notice.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

final class UpdateContentPreviewTask implements Runnable {

    final UpdateContentPreviewHandler owner;
    final String mid;

    UpdateContentPreviewTask(UpdateContentPreviewHandler owner, String mid) {
        this.owner = owner;
        this.mid = mid;
    }

    @Override
    public final void run() {
        ChatMessage message = new ChatBo().getMessageByMid(this.mid);
        if (message != null) {
            boolean hasNoMetadata;
            if (message.getAttachment() == null) {
                hasNoMetadata = true;
            } else {
                hasNoMetadata = false;
            }
            // The attachment name serves as the preview parameter in both the request and the URL.
            String previewParam = message.getAttachmentName();
            // The request is always built as a video thumbnail. The attachment URLs are passed
            // as null when the message has no attachment.
            MessageImageRequest messageImageRequest = new MessageImageRequest(message.getChatId(), message.getSenderId(), message.getId(), hasNoMetadata, ContentType.VIDEO, hasNoMetadata ? null : message.getAttachment().getPreviewUrl(), hasNoMetadata ? null : message.getAttachment().getDownloadUrl(), MessageStatus.toSendStatus(message.getStatus()), null, previewParam);
            // The preview parameter is added only when an attachment exists; the URL then goes
            // through NetworkUtils.upgradeToHttps in every case.
            String imageUrl = ObsImageUrls.getImageUrlForType(this.mid, MediaFileType.THUMBNAIL);
            if (!hasNoMetadata) {
                imageUrl = ObsUrlBuilder.addPreviewParam(imageUrl, previewParam);
            }
            imageUrl = NetworkUtils.upgradeToHttps(imageUrl);
            try {
                // The cached file lies in the directory for the request's fileKey and is named
                // from its localId with a .thumb suffix.
                File file = new File(FileCache.getDirectory(messageImageRequest.fileKey), FileCache.buildFileName(String.valueOf(messageImageRequest.localId), ".thumb"));
                if (file.exists()) {
                    file.delete();
                }
                ImageFactoryHolder.getInstance().startDownload(imageUrl, messageImageRequest, null);
                Application application = ApplicationHolder.getApplication();
                // The broadcast carries the chat id, the sender id under serverMessageId and the
                // local id, and it is sent once startDownload returns.
                Intent intent = new Intent("jp.quatenex.line.android.common.NOTIFIED_UPDATE_CONTENT_PREVIEW").putExtra("chatId", message.getChatId());
                intent.putExtra("serverMessageId", message.getSenderId());
                intent.putExtra("localMessageId", message.getId().longValue());
                BroadcastUtil.sendBroadcast(application, intent);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
        }
    }
}

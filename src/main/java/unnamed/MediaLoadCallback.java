package unnamed;

import android.content.Context;

import jp.quatenex.line.android.model.UploadProgress;

/**
 * Uploader for video and audio tasks. Progress is handled as in ProgressStoringUploader: the latest
 * report is stored before listeners are notified.
 */
final class MediaLoadCallback extends MediaUploader {
    
    final MessageMediaUploadTask task;
    final ObsUploadManager manager;
    final Long messageId;
    final String chatId;

    MediaLoadCallback(MessageMediaUploadTask task, Context context, String url, ObsUploadManager manager, Long messageId, String chatId) {
        super(context, url);
        this.task = task;
        this.manager = manager;
        this.messageId = messageId;
        this.chatId = chatId;
    }

    @Override
    public final void onProgress(ProgressInfo progress) {
        UploadProgress result = new UploadProgress(progress.getTransferred(), progress.getTotal());
        task.manager.uploadResults.put(messageId, result);
        task.manager.notifyProgress(chatId, messageId, result.getCompleted(), result.getTotal());
    }
}

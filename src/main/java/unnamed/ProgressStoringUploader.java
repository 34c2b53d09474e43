package unnamed;

import android.content.Context;

import jp.quatenex.line.android.model.UploadProgress;

/**
 * Uploader for image, FILE, video and audio tasks. Each progress report replaces the stored
 * UploadProgress for the message, then listeners get the completed and total counts.
 */
final class ProgressStoringUploader extends MediaUploader {
    
    final MessageMediaUploadTask task;
    final ObsUploadManager manager;
    final Long messageId;
    final String chatId;

    ProgressStoringUploader(MessageMediaUploadTask task, Context context, String url, ObsUploadManager manager, Long messageId, String chatId) {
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

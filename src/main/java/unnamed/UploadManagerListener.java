/*
 * Receives upload events from the UploadThread that UploadManager attaches it to: item start and
 * completion, progress counts, and overall finish or failure.
 */
package unnamed;

import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;

/**
 * <p>UploadManager' listener.</p>
 */
public interface UploadManagerListener {

    public void onStarted(UploadItemModel item);

    public void onItemCompleted(UploadItemModel completedItem);

    public void onProgress(long current, long total);

    public void onFinished();

    public void onFailed();
}

/*
 * Runs one file download for a local message and relays progress, success, cancellation and
 * failure to the owning manager's transfer tracker. The task is its own progress listener and
 * cancel signal, and it is handed to the transfer through ObsResponseCallback. run resolves the
 * chat directory, fetches into it, and at the end always removes itself from the manager's active
 * tasks, which can let the manager stop when idle. The owner is held weakly, so every notification
 * first re-reads it and is skipped once it is gone.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.net.CancelSignal;
import jp.quatenex.line.android.obs.net.ProgressListener;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

final class FileDownloadTask
    implements Runnable, CancelSignal, ProgressListener
{
    /**
     * Set by cancel, possibly from another thread, and read by isCancelled and onProgress.
     */
    private boolean cancelled = false;
    /**
     * Assigned in run once the fetch starts. A cancel that comes before that only sets the flag.
     */
    private DownloadHandle activeTransfer;
    private final Reference ownerRef;
    private final long localMessageId;
    private final String sourceUrl;
    private final String fileKey;
    private final String fileType;
    private long bytesTransferred;
    private long totalBytes;

    FileDownloadTask(long paramLong, String paramString1, String paramString2, String paramString3, ObsDownloadManager paramObsDownloadManager)
    {
        this.localMessageId = paramLong;
        this.sourceUrl = paramString1;
        this.fileKey = paramString2;
        // Held weakly so that a queued or running task does not keep the manager reachable.
        this.ownerRef = new WeakReference(paramObsDownloadManager);
        this.fileType = paramString3;
    }

    public final void cancel()
    {
        this.cancelled = true;
        if (this.activeTransfer != null)
            this.activeTransfer.cancel();
    }

    @Override
    public final boolean isCancelled()
    {
        return this.cancelled;
    }

    @Override
    public final String getCancelMessage()
    {
        // No message accompanies a cancellation.
        return null;
    }

    @Override
    public final void onProgress(long paramLong1, long paramLong2)
    {
        this.bytesTransferred = paramLong1;
        this.totalBytes = paramLong2;
        // After a cancel, progress no longer reaches listeners, though the counters still update.
        if (!this.cancelled)
        {
            ObsDownloadManager localObsDownloadManager = (ObsDownloadManager)this.ownerRef.get();
            if (localObsDownloadManager != null)
                localObsDownloadManager.transferTracker.notifyProgress(Long.valueOf(this.localMessageId), this.bytesTransferred, this.totalBytes);
        }
    }

    @Override
    public final void run()
    {
        MessageType localMessageType = MessageType.FILE;
        // The request URL combines the file message URL for sourceUrl with a preview parameter for
        // fileType. The same string also keys the elapsed-time records.
        String str = ObsUrlBuilder.addPreviewParam(ObsUrlBuilder.buildFileMessageUrl(this.sourceUrl), this.fileType);
        try
        {
            ObsDownloadManager localObsDownloadManager1 = (ObsDownloadManager)this.ownerRef.get();
            String str1 = null;
            if (localObsDownloadManager1 != null)
                str1 = localObsDownloadManager1.getChatId(this.localMessageId);
            if (str1 == null)
                throw new IllegalArgumentException("chatId is null. localMessageId=" + this.localMessageId);
            File localFile1 = FileCache.getChatDirectory(str1);
            // The message id and file key give the cached file name inside the chat directory.
            String str3 = FileCache.getFileUri(this.localMessageId, this.fileKey).toString();
            ElapsedTimeTracker.getInstance().markReceiveStart(str);
            this.activeTransfer = ImageRequestFactory.fetchImage(str, new ObsRequestParams(null, localFile1, str3), new ObsResponseCallback(this));
            // A CancelException raised while fetching or reading the result is reported as
            // canceled, with no elapsed-time record.
            File localFile2 = (File)this.activeTransfer.getResult();
            ObsDownloadManager localObsDownloadManager5 = (ObsDownloadManager)this.ownerRef.get();
            if (localObsDownloadManager5 != null)
                localObsDownloadManager5.transferTracker.notifySuccess(Long.valueOf(this.localMessageId), localFile2);
            // Elapsed time is recorded after listeners hear of the success, using the downloaded
            // file's length.
            ElapsedTimeTracker.getInstance().recordReceiveElapsed(localMessageType, str, localFile2.length());
        }
        catch (CancelException localCancelException)
        {
            ObsDownloadManager localObsDownloadManager3 = (ObsDownloadManager)this.ownerRef.get();
            if (localObsDownloadManager3 != null)
                localObsDownloadManager3.transferTracker.notifyCanceled(Long.valueOf(this.localMessageId));
        }
        catch (Throwable localThrowable2)
        {
            ObsDownloadManager localObsDownloadManager2 = (ObsDownloadManager)this.ownerRef.get();
            if (localObsDownloadManager2 != null)
                localObsDownloadManager2.transferTracker.notifyFailed(Long.valueOf(this.localMessageId), localThrowable2);
            ElapsedTimeTracker.getInstance().recordReceiveFailure(localMessageType, str, localThrowable2);
        }
        finally
        {
            // Runs on every outcome so the task never lingers in activeTasks. The removal happens
            // only after the listeners have been notified.
            ObsDownloadManager localObsDownloadManager4 = (ObsDownloadManager)this.ownerRef.get();
            if (localObsDownloadManager4 != null)
                localObsDownloadManager4.removeTask(this.localMessageId);
        }
    }
}

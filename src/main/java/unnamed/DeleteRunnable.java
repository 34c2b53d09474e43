/*
 * Deletes a cached message file on a worker thread and reports the outcome to an optional
 * listener. ObsDownloadManager.deleteFile submits it to the pool and supplies the chat id lookup.
 */
package unnamed;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.service.obs.ObsCompletionListener;

final class DeleteRunnable
    implements Runnable
{
    final ObsDownloadManager owner;
    final long localMessageId;
    final String fileName;
    final ObsCompletionListener callback;

    DeleteRunnable(ObsDownloadManager paramObsDownloadManager, long paramLong, String paramString, ObsCompletionListener paramObsCompletionListener)
    {
        this.owner = paramObsDownloadManager;
        this.localMessageId = paramLong;
        this.fileName = paramString;
        this.callback = paramObsCompletionListener;
    }

    @Override
    public final void run()
    {
        try
        {
            // The reported Boolean is File.delete's result, so false means the file was absent or
            // could not be removed. An exception from the chat id lookup or the file resolution
            // goes to onFailure instead.
            boolean bool = FileCache.getMessageFile(this.owner.getChatId(this.localMessageId), this.localMessageId, this.fileName).delete();
            // The listener may be null, in which case the result is dropped.
            if (this.callback != null)
                this.callback.onSuccess(Boolean.valueOf(bool));
        }
        catch (Throwable localThrowable)
        {
            if (this.callback != null)
                this.callback.onFailure(localThrowable);
        }
    }
}

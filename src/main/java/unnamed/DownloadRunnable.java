/*
 * Answers a download status query on a worker thread by checking whether the message file is
 * already in the cache. It reports a Bundle with a dlStatus code and, when the file exists, its
 * absolute path. ObsDownloadManager.queryDownloadStatus submits it only when no download is active
 * for the message, so it never reports the in-progress code 2.
 */
package unnamed;

import android.os.Bundle;

import java.io.File;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.service.obs.ObsCompletionListener;

final class DownloadRunnable
    implements Runnable
{
    final ObsDownloadManager owner;
    final long localMessageId;
    final String fileName;
    final ObsCompletionListener callback;

    DownloadRunnable(ObsDownloadManager paramObsDownloadManager, long paramLong, String paramString, ObsCompletionListener paramObsCompletionListener)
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
            Bundle localBundle = new Bundle();
            File localFile = FileCache.getMessageFile(this.owner.getChatId(this.localMessageId), this.localMessageId, this.fileName);
            if (localFile.exists())
            {
                // Code 3 means the file is on disk, and code 1 means it is not.
                localBundle.putInt("dlStatus", 3);
                localBundle.putString("path", localFile.getAbsolutePath());
            }
            else
            {
                localBundle.putInt("dlStatus", 1);
            }
            // The callback is not null-checked here. queryDownloadStatus returns early on a null
            // listener, so it is non-null on that path.
            this.callback.onSuccess(localBundle);
        }
        catch (Throwable localThrowable)
        {
            this.callback.onFailure(localThrowable);
        }
    }
}

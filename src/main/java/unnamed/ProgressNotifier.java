/*
 * Delivers the latest progress stored by DownloadJob.onProgress to each listener, as loaded and
 * total bytes, on the handler thread.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

final class ProgressNotifier
    implements Runnable
{

    ProgressNotifier(DownloadJob downloadjob)
    {
        job = downloadjob;
    }

    @Override
    public final void run()
    {
        for(DownloadListener downloadlistener : (ConcurrentLinkedQueue<DownloadListener>)job.listeners)
            downloadlistener.onProgress(progress.getLoadedBytes(), progress.getTotalBytes());

    }

    DownloadProgress progress;
    final DownloadJob job;
}

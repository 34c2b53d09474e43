/*
 * Runs on the downloader's handler when the server answers 202: it removes the URL from the active
 * task map, calls onPending with that URL on each listener and clears them.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

final class PendingTask
    implements Runnable
{

    PendingTask(VideoDownloadTask downloadtask2)
    {
        task = downloadtask2;
    }

    @Override
    public final void run()
    {
        if(task.job != null)
        {
            DownloadJob downloadjob = task.job;
            String s = downloadjob.source.getUrl();
            downloadjob.manager.tasks.remove(s);
            for(DownloadListener downloadlistener : (ConcurrentLinkedQueue<DownloadListener>)downloadjob.listeners)
                downloadlistener.onPending(s);

            downloadjob.listeners.clear();
        }
    }

    final VideoDownloadTask task;
}

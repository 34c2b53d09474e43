/*
 * Runs on the downloader's handler when the server answers 404: it removes the URL from the active
 * task map, calls onNotFound on each listener and then clears the listeners.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

final class NotFoundTask
    implements Runnable
{

    NotFoundTask(VideoDownloadTask downloadtask2)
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
                downloadlistener.onNotFound();

            downloadjob.listeners.clear();
        }
    }

    final VideoDownloadTask task;
}

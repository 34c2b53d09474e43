/*
 * Runs on the downloader's handler after a successful download: it removes the URL from the active
 * task map, hands the file to each listener, then clears the listeners.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

final class CompleteTask
    implements Runnable
{

    CompleteTask(VideoDownloadTask downloadtask2)
    {
        task = downloadtask2;
    }

    @Override
    public final void run()
    {
        // A task without a job does nothing.
        if(task.job != null)
        {
            DownloadJob downloadjob = task.job;
            File file = task.file;
            downloadjob.manager.tasks.remove(downloadjob.source.getUrl());
            for(DownloadListener downloadlistener : (ConcurrentLinkedQueue<DownloadListener>)downloadjob.listeners)
                downloadlistener.onComplete(file);

            downloadjob.listeners.clear();
        }
    }

    final VideoDownloadTask task;
}

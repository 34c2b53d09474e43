/*
 * Runs on the downloader's handler when a download fails with an unhandled exception: it removes
 * the URL from the active task map, calls onError on each listener and clears them. The exception
 * is kept on the task, and listeners get no details.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

final class ErrorTask
    implements Runnable
{

    ErrorTask(VideoDownloadTask downloadtask2, Exception exception)
    {
        task = downloadtask2;
        this.exception = exception;
    }

    @Override
    public final void run()
    {
        if(task.job != null)
        {
            DownloadJob downloadjob = task.job;
            downloadjob.manager.tasks.remove(downloadjob.source.getUrl());
            for(DownloadListener downloadlistener : (ConcurrentLinkedQueue<DownloadListener>)downloadjob.listeners)
                downloadlistener.onError();

            downloadjob.listeners.clear();
        }
    }

    final VideoDownloadTask task;
    final Exception exception;
}

/*
 * Downloads videos on two worker threads and keeps one VideoDownloadTask per URL in a map, so a
 * repeated request for a URL attaches another listener to the running job instead of starting a
 * second download. Results come back on a Handler created in the constructor, which binds to the
 * constructing thread's Looper, and the finishing runnables remove the URL from the map. pauseAll
 * only sets a flag that workers check before starting; resumeAll clears it and wakes workers that
 * are waiting.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class VideoDownloader
{

    public VideoDownloader()
    {
        tasks = new HashMap();
        handler = new Handler();
        paused = false;
        // A fixed pool of two threads with an unbounded queue, so extra jobs wait instead of being
        // rejected.
        executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Home-video-downloader"));
        cacheService = (CacheService)ServiceLocator.getService(Integer.valueOf(101));
    }

    public final void enqueue(String s, DownloadListener downloadlistener)
    {
        // Two enqueue calls for one URL before it finishes create one job with two listeners, and
        // both receive the single outcome.
        VideoDownloadTask downloadTask = (VideoDownloadTask)tasks.get(s);
        if(downloadTask == null)
        {
            DownloadJob downloadjob = new DownloadJob(this);
            // The job is its own progress listener, so the source's progress flows through
            // DownloadJob.onProgress.
            downloadjob.source = cacheService.createSource(s, downloadjob);
            downloadjob.addListener(downloadlistener);
            VideoDownloadTask newtask = new VideoDownloadTask(this, downloadjob);
            tasks.put(s, newtask);
            newtask.future = executor.submit(newtask);
        } else
        {
            downloadTask.job.addListener(downloadlistener);
        }
    }

    public final void resumeAll()
    {
        paused = false;
        for(Map.Entry entry : (Set<Map.Entry>)tasks.entrySet())
        {
            VideoDownloadTask downloadTask = (VideoDownloadTask)entry.getValue();
            // wake workers parked by pauseAll()
            if(downloadTask != null && downloadTask.thread != null && downloadTask.thread.getState() == Thread.State.WAITING)
            {
                synchronized(downloadTask.thread)
                {
                    downloadTask.thread.notify();
                }
            }
        }
    }

    public final void pauseAll()
    {
        // Affects only tasks that have not yet reached the pause check; a download already in
        // progress keeps running.
        paused = true;
    }

    public final void cancel(String s, DownloadListener downloadlistener)
    {
        VideoDownloadTask downloadTask = (VideoDownloadTask)tasks.get(s);
        if(downloadTask != null)
        {
            DownloadJob downloadjob = downloadTask.job;
            downloadjob.listeners.remove(downloadlistener);
            int i;
            // The download is stopped only when its last listener leaves; otherwise the remaining
            // listeners keep it running.
            if(downloadjob.listeners.isEmpty())
            {
                downloadjob.source.cancel();
                downloadjob.manager.tasks.remove(downloadjob.source.getUrl());
                i = 1;
            } else
            {
                i = 0;
            }
            if(i == 1)
                downloadTask.future.cancel(true);
        }
    }

    public final void cancelAll()
    {
        // Iterates over a copy because the loop removes entries from tasks.
        for(Map.Entry entry : (Set<Map.Entry>)new HashMap(tasks).entrySet())
        {
            VideoDownloadTask downloadTask = (VideoDownloadTask)entry.getValue();
            if(downloadTask != null)
            {
                DownloadJob downloadjob = downloadTask.job;
                downloadjob.source.cancel();
                for(Object listener : downloadjob.listeners)
                {
                }
                downloadjob.listeners.clear();
                downloadjob.manager.tasks.remove(downloadjob.source.getUrl());
                downloadTask.future.cancel(true);
            }
        }
    }

    public final void shutdown()
    {
        // Cancels and forgets every job before the executor is shut down.
        cancelAll();
        executor.shutdown();
    }

    Map tasks;
    final Handler handler;
    boolean paused;
    final ExecutorService executor;
    final CacheService cacheService;
}

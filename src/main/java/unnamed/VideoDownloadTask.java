/*
 * Worker that runs one job on the downloader's thread pool. It waits while downloads are paused,
 * then uses the cached file for the URL with "/mp4" removed when there is one, and otherwise
 * downloads through the job's media source. Each outcome except cancellation and interruption is
 * posted to the downloader's handler as one runnable, so listeners hear results on the handler's
 * thread.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.io.File;
import java.util.concurrent.Future;

final class VideoDownloadTask
    implements Runnable
{

    public VideoDownloadTask(VideoDownloader videodownloader, DownloadJob downloadjob)
    {
        manager = videodownloader;
        job = downloadjob;
    }

    @Override
    public final void run()
    {
        // Stored so that resumeAll can find a parked worker and notify it.
        thread = Thread.currentThread();
        try
        {
            // block while downloads are paused; resumeAll() notifies this thread
            synchronized(thread)
            {
                if(manager.paused)
                    thread.wait();
            }
            if(Thread.interrupted())
                return;
            MediaSource mediasource = job.source;
            // replace removes every occurrence, so "a/b/mp4" is looked up as "a/b".
            String s = mediasource.getUrl().replace("/mp4", "");
            file = manager.cacheService.getCachedFile(s);
            if(file == null)
                file = (File)mediasource.download();
        }
        catch(CancelException cancelexception)
        {
            return;
        }
        catch(Exception exception)
        {
            if(exception instanceof HttpStatusException)
            {
                HttpStatusException httpstatusexception = (HttpStatusException)exception;
                if(httpstatusexception.statusCode == 404)
                {
                    manager.handler.post(new NotFoundTask(this));
                    return;
                }
                // HTTP 202 means the request was accepted but the file is not ready yet; listeners
                // get it as pending.
                if(httpstatusexception.statusCode == 202)
                {
                    manager.handler.post(new PendingTask(this));
                    return;
                }
            } else
            if(exception instanceof InterruptedException)
            {
                return;
            }
            manager.handler.post(new ErrorTask(this, exception));
            return;
        }
        manager.handler.post(new CompleteTask(this));
    }

    final DownloadJob job;
    final VideoDownloader manager;
    Future future;
    volatile Thread thread;
    File file;
}

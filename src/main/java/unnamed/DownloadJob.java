/*
 * Holds one URL's download: its media source, the listeners waiting on it and the downloader that
 * owns it. Progress reported by the source reaches the downloader's handler through one reusable
 * ProgressNotifier.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

final class DownloadJob
    implements ByteProgressListener
{

    DownloadJob(VideoDownloader videodownloader)
    {
        manager = videodownloader;
        listeners = new ConcurrentLinkedQueue();
        notifier = new ProgressNotifier(this);
    }

    public final void addListener(DownloadListener downloadlistener)
    {
        listeners.add(downloadlistener);
    }

    @Override
    public final void onProgress(DownloadProgress downloadprogress)
    {
        // only the latest pending progress update is delivered
        manager.handler.removeCallbacks(notifier);
        notifier.progress = downloadprogress;
        manager.handler.post(notifier);
    }

    MediaSource source;
    final VideoDownloader manager;
    /**
     * A concurrent queue, so iteration on the handler thread tolerates listeners added from other
     * threads.
     */
    final ConcurrentLinkedQueue listeners;
    private ProgressNotifier notifier;
}

/*
 * Receives progress and the final outcome of a video download from the runnables that
 * VideoDownloader posts to its handler.
 */
package unnamed;

import java.io.File;

public interface DownloadListener
{

    public abstract void onNotFound();

    public abstract void onProgress(long current, long total);

    public abstract void onComplete(File file);

    public abstract void onPending(String url);

    public abstract void onError();
}

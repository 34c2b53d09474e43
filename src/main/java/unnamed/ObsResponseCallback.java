/*
 * Adapts download progress events to an OBS ProgressListener by passing loaded and total bytes,
 * and ignores events when the listener is null.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.ProgressListener;

public final class ObsResponseCallback implements ByteProgressListener {
    private final ProgressListener listener;

    public ObsResponseCallback(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    @Override
    public final void onProgress(DownloadProgress downloadProgress) {
        if (this.listener != null) {
            this.listener.onProgress(downloadProgress.getLoadedBytes(), downloadProgress.getTotalBytes());
        }
    }
}

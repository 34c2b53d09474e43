/*
 * Base class for the callbacks handed to VideoFileDownloader. It keeps a cancel flag that the
 * download side can poll through CancelSignal, plus an optional handle that aborts the transfer,
 * while subclasses decide what a ready file, a released file or a failed fetch means.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import unnamed.DownloadHandle;

import jp.quatenex.line.android.obs.net.CancelSignal;
import jp.quatenex.line.android.obs.net.ProgressListener;

public abstract class BasePlayerCallback
        implements CancelSignal, ProgressListener {
    private DownloadHandle canceler;
    private boolean cancelled = false;

    public final void setCanceler(DownloadHandle canceler) {
        this.canceler = canceler;
    }

    /**
     * The flag is set before the handle is checked, so isCancelled reports a cancel even if no
     * handle was ever attached.
     */
    public final void cancel() {
        this.cancelled = true;
        if (this.canceler != null) {
            this.canceler.cancel();
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final String getCancelMessage() {
        return null;
    }

    protected abstract void onFetchError();

    protected abstract void onFileReleased(String path);

    protected abstract void onFileReady(String path);
}

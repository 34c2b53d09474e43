package jp.quatenex.line.android.obs.service;

import android.graphics.Bitmap;

import jp.quatenex.line.android.obs.net.CancelSignal;

/**
 * isCancelled reports cacheHit. Setting it true makes a pending RequestDownloadTask skip the download
 * and cancel its listeners.
 */
public abstract class AbstractDownloadCallback
        implements CancelSignal {
    boolean cacheHit = false;

    public boolean isCancelled() {
        return this.cacheHit;
    }

    public final String getCancelMessage() {
        return null;
    }

    protected abstract void onCancel();

    protected abstract void onSuccess(Bitmap bitmap, String filePath);

    protected abstract void onError(Exception exception);
}

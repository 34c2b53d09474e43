/*
 * Abstract callback for an OBS download: subclasses receive start, success with a bitmap and file
 * path, and failure events, while cancellation is read from the cancelled flag.
 */
package com.linecorp.lineat.android.obs.service;

import android.graphics.Bitmap;

import unnamed.Cancellable;

/**
 * callback for OBS file download.
 * 
 */
public abstract class ObsDownloadCallback implements Cancellable {

    boolean cancelled = false;

    protected abstract void onStart();

    protected abstract void onSuccess(Bitmap result, String path);

    protected abstract void onFailure(Exception error);

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Final, so every subclass reports no cancel message.
     */
    @Override
    final public String getCancelMessage() {
        return null;
    }
}

/*
 * Runs one OBS download request in three stages: check for cancellation, try to answer from a
 * cached file, and otherwise hand the request to an ObsDownloadJob. Cancellation and cache hits
 * both end the same way: the task removes the request's entry from the manager's shared
 * pendingRequests map, keyed by request.getKey(), while holding that map's lock, and notifies the
 * removed CompositeDownloadListener. On a miss the job runs inline when synchronous is set, or is
 * queued on the manager's downloadExecutor.
 */
package com.linecorp.lineat.android.obs.service;

import android.graphics.Bitmap;

import com.linecorp.lineat.android.obs.ObsDirectory;

import java.io.File;

import unnamed.BitmapRotator;
import unnamed.Cancellable;
import unnamed.ImageCache;
import unnamed.ImageKeys;

final class ObsDownloadTask implements Runnable {

    final ObsDownloadManager manager;
    private final OBSDownloadRequest request;
    private final ObsDownloadCallback callback;
    
    private final boolean hasCallback;
    private final boolean cancellable;
    private final boolean synchronous;

    /**
     * Defaults to asynchronous, so a cache miss is queued on the executor.
     */
    public ObsDownloadTask(final ObsDownloadManager manager, final OBSDownloadRequest request,
            final ObsDownloadCallback callback) {
        this(manager, request, callback, false);
    }
        
    public ObsDownloadTask(final ObsDownloadManager manager, final OBSDownloadRequest request, 
            final ObsDownloadCallback callback, final boolean synchronous) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;

        hasCallback = this.callback != null;
        // ObsDownloadCallback already implements Cancellable, so for a callback of that declared
        // type this is true exactly when a callback was given.
        cancellable = hasCallback && this.callback instanceof Cancellable;
        this.synchronous = synchronous;
    }

    /*
     * Returns the cached file if possible, otherwise runs the download job.
     */
    @Override
    public final void run() {
        // A cancelled request is dropped before any file access; if its pending entry is already
        // gone, nothing is notified.
        if (cancellable && callback.isCancelled()) {
            synchronized (manager.pendingRequests) {
                final CompositeDownloadListener download = manager.pendingRequests.remove(request.getKey());
                if (download != null) {
                    download.onCancel();
                }
            }
            return;
        }

        /*
         * When the file is already cached, we just return it
         * when it is what the request wants,
         * otherwise the download job is executed.
         */
        try {
            File file = ObsDirectory.getFile(request);
            if (ObsDirectory.isCached(file)) {
                final Bitmap bitmap;
                if (request.isDecodeBitmap()) {
                    bitmap = BitmapRotator.decodeSampled(file, 1024);
                } else {
                    bitmap = null;
                }
                // Equivalent to "no bitmap wanted, or bitmap decoded": a cached file is returned
                // as is when no bitmap is requested, but a requested bitmap that decodes to null
                // falls through to a fresh download.
                if (!request.isDecodeBitmap() || (request.isDecodeBitmap() && bitmap != null)) {
                    if (request.getType() != null) {
                        switch (request.getType()) {
                        case IMAGE_GROUP_PREVIEW:
                            // Preview images are also stored in the shared ImageCache under a key
                            // built from the request URL; every other type skips this step.
                            ImageCache.getInstance().put(ImageKeys.fromUrl(request.getUrl()), bitmap);
                            break;

                        default:
                            // nothing
                        }
                    }

                    // Removal and notification happen under the map's lock, so another thread
                    // locking the same map cannot take this listener at the same time.
                    synchronized (manager.pendingRequests) {
                        final CompositeDownloadListener download = manager.pendingRequests.remove(request.getKey());
                        if (download != null) {
                            download.onSuccess(bitmap, file.getAbsolutePath());
                        }
                    }
                    return;
                }
            }
        } catch (Exception ex) {
        }
        
        // Reached when the request was not cancelled, the file was not cached, decoding gave null,
        // or the cache lookup threw (the exception is swallowed); the synchronous path runs the
        // job on this thread with its flag set to true.
        if (synchronous) {
            new ObsDownloadJob(manager, request, callback, true).run();
        } else {
            manager.downloadExecutor.execute(new ObsDownloadJob(manager, request, callback));
        }
    }

}

/*
 * Runs one OBS download request on a worker thread and reports the outcome to the
 * CompositeTransferListener stored under the request URL in the manager's listeners map. If the
 * callback already reports cancellation, the download is skipped. Otherwise the content is
 * streamed either to the request's cache file or, for previews, into memory. In-memory data is
 * then decoded into a resized bitmap and written to the file cache. Each of the cancel, success
 * and failure paths removes the listener under the map's lock before notifying it, so a later
 * request for the same URL starts with no listener.
 */
package jp.quatenex.line.android.obs.service;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.ImageResizer;
import jp.quatenex.line.android.obs.ImageType;
import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.line.android.obs.net.CancelSignal;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsDownloader;
import jp.quatenex.line.android.obs.net.ProgressListener;

import unnamed.BitmapCacheKey;
import unnamed.BitmapCacheManager;
import unnamed.BitmapHelper;
import unnamed.ElapsedTimeTracker;
import unnamed.MessageType;

final class RequestDownloadTask implements Runnable {
    /**
     * Owner of the shared listeners map. Every access below synchronizes on that map.
     */
    final ObsDownloadManager registry;
    private final OBSDownloadRequest request;
    private final AbstractDownloadCallback callback;
    /**
     * AbstractDownloadCallback implements CancelSignal, so this is true for any non-null callback
     * and false only for null.
     */
    private final boolean isMediaCallback;
    private final boolean isProgressCallback;
    private final boolean persistToDisk;

    public RequestDownloadTask(ObsDownloadManager registry, OBSDownloadRequest request, AbstractDownloadCallback callback) {
        // Callers that pass no flag get persistToDisk false.
        this(registry, request, callback, false);
    }

    public RequestDownloadTask(ObsDownloadManager registry, OBSDownloadRequest request, AbstractDownloadCallback callback, boolean persistToDisk) {
        this.registry = registry;
        this.request = request;
        this.callback = callback;
        this.isMediaCallback = (callback instanceof CancelSignal);
        this.isProgressCallback = (callback instanceof ProgressListener);
        this.persistToDisk = persistToDisk;
    }

    public final void run() {
        // Cancellation here means the callback's cacheHit was set before the task ran. The
        // listener is removed and cancelled without any network work, and nothing happens if no
        // listener is registered.
        if ((this.isMediaCallback) && (((CancelSignal) this.callback).isCancelled())) {
            synchronized (registry.listeners) {
                CompositeTransferListener compositeListener = (CompositeTransferListener) registry.listeners.remove(request.getUrl());
                if (compositeListener == null) {
                    return;
                }
                compositeListener.onCancel();
            }
            return;
        }

        // Types not listed in the switch, including every image type, keep the image defaults.
        MessageType messageType = MessageType.IMAGE;
        ObjectType objectType = ObjectType.OBJECTTYPE_IMAGE;
        switch (request.getType()) {
            case VIDEO_MESSAGE:
                messageType = MessageType.VIDEO;
                objectType = ObjectType.OBJECTTYPE_VIDEO;
                break;
            case AUDIO_MESSAGE:
                messageType = MessageType.AUDIO;
                objectType = ObjectType.OBJECTTYPE_AUDIO;
                break;
            case FILE_MESSAGE:
                messageType = MessageType.FILE;
                objectType = ObjectType.OBJECTTYPE_FILE;
                break;
            default:
                break;
        }

        String url = request.getUrl();
        boolean cached = false;
        ByteArrayOutputStream memStream = null;
        FileOutputStream fileStream = null;
        Bitmap bitmap = null;

        // Memory streams are used only for previews. Because `cached` is set only after the file
        // opens, a failure opening the file leaves it false.
        try {
            // 스트림 선택: preview → 메모리, 일반 → 파일
            if (request.isPreview()) {
                memStream = new ByteArrayOutputStream();
            } else {
                // Passing append=false truncates any existing cache file before the new content is
                // written.
                fileStream = new FileOutputStream(FileCache.fileFor(request), false);
                cached = true;
            }

            ElapsedTimeTracker.getInstance().markReceiveStart(url);

            // 다운로드
            if (request.getType() == ImageType.IMAGE_MESSAGE_MESSAGE_EDITOR) {
                // The callback doubles as the progress listener only if it implements
                // ProgressListener. It is also passed as the cancel signal.
                ObsDownloader.download(
                        request.getUrl(),
                        cached ? fileStream : memStream,
                        (this.isProgressCallback) ? (ProgressListener) this.callback : null,
                        (this.isMediaCallback) ? this.callback : null,
                        cached, request.isCached(), objectType);
            } else {
                ObsDownloader.download(
                        request.getUrl(),
                        cached ? fileStream : memStream,
                        (this.isProgressCallback) ? (ProgressListener) this.callback : null,
                        (this.isMediaCallback) ? this.callback : null,
                        cached, request.isCached(), objectType);
            }

            if (cached) {
                fileStream.flush();
            } else {
                memStream.flush();
            }

            ImageType imgType = request.getType();
            if (cached) {
                // Closing the stream, evicting the cache entry and looking up the file length
                // happen together while holding the lock on the object FileCache.fileFor returns.
                synchronized (FileCache.fileFor(request)) {
                    fileStream.close();
                    // Nulling the stream keeps the finally block from closing it a second time.
                    fileStream = null;
                    FileCache.evict(request);
                    File cachedFile = FileCache.getCachedFile(request);
                    if (cachedFile != null) {
                        ElapsedTimeTracker.getInstance().recordReceiveElapsed(messageType, url, cachedFile.length());
                    }
                }
            } else {
                ElapsedTimeTracker.getInstance().recordReceiveElapsed(messageType, url, memStream.size());
                byte[] bytes = memStream.toByteArray();

                int[] imageSize;
                // Preview types use a fixed 200 by 200 target. Other types read their real
                // dimensions from the downloaded bytes.
                if (ImageType.isPreview(imgType)) {
                    imageSize = new int[]{200, 200};
                } else {
                    imageSize = BitmapHelper.getImageSize(new ByteArrayInputStream(bytes));
                }

                bitmap = ImageResizer.resizeForPreview(imgType,
                        BitmapHelper.decodeSampled(
                                new ByteArrayInputStream(bytes),
                                imageSize[0], imageSize[1], 1024));

                try {
                    // If the decoded bitmap is at least the target size, the original bytes are
                    // stored. Otherwise the smaller resized bitmap is stored. For example, with a
                    // 200 by 200 target, a 200 by 200 bitmap keeps the raw bytes, while a 150 by
                    // 150 one stores the bitmap. Any exception from the cache write is ignored,
                    // and the download still counts as a success.
                    if (bitmap.getWidth() >= imageSize[0] && bitmap.getHeight() >= imageSize[1]) {
                        FileCache.saveBytes(request, bytes);
                    } else {
                        FileCache.saveBitmap(request, bitmap);
                    }
                } catch (Exception e) {
                }

                // Only group previews are also placed in the in-memory bitmap cache, keyed by the
                // request's object key.
                if (request.getType() != null) {
                    if (request.getType() == ImageType.IMAGE_GROUP_PREVIEW) {
                        BitmapCacheManager.getInstance().put(BitmapCacheKey.ofGroup(request.getObjectKey()), bitmap);
                    }
                }
            }

            // File downloads expect a cached file by now. A null file throws here, and the error is
            // reported through onError below. A preview whose cache write failed gets a null path.
            File resultFile = FileCache.getCachedFile(request);
            String filePath = (resultFile == null && bitmap != null) ? null : resultFile.getAbsolutePath();
            synchronized (registry.listeners) {
                CompositeTransferListener compositeListener = (CompositeTransferListener) registry.listeners.remove(request.getUrl());
                if (compositeListener != null) {
                    compositeListener.onSuccess(bitmap, filePath);
                }
            }

        } catch (CancelException e) {
            // A CancelException is recorded as a failure for timing purposes but reported to
            // listeners as a cancel, not an error.
            ElapsedTimeTracker.getInstance().recordReceiveFailure(messageType, url, e);
            synchronized (registry.listeners) {
                CompositeTransferListener compositeListener = (CompositeTransferListener) registry.listeners.remove(request.getUrl());
                if (compositeListener != null) {
                    compositeListener.onCancel();
                }
            }
        } catch (Exception e) {
            // Every other exception, including a failed cache-file open and a null cached file,
            // ends up here.
            ElapsedTimeTracker.getInstance().recordReceiveFailure(messageType, url, e);
            synchronized (registry.listeners) {
                CompositeTransferListener compositeListener = (CompositeTransferListener) registry.listeners.remove(request.getUrl());
                if (compositeListener != null) {
                    compositeListener.onError(e);
                }
            }
        } finally {
            // The stream is chosen by `cached`. A file stream that was already closed is null
            // here. Closing a ByteArrayOutputStream has no effect, so the memory case is harmless.
            OutputStream openStream = cached ? fileStream : memStream;
            if (openStream != null) {
                try {
                    openStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}

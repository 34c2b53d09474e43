/*
 * Carries the outcome of a download started by ThumbLoader.submitRequest back to the loader. Each
 * outcome posts a ThumbResult to the loader's handler with code 1, 0 or 3, then calls
 * runNextQueued to give up the download slot and start a waiting request. The download side polls
 * isCancelled, which turns true once the url's listeners have been removed.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;

import jp.quatenex.line.android.obs.FailureReason;
import jp.quatenex.line.android.obs.service.AbstractDownloadCallback;

import unnamed.BitmapHelper;

final class ThumbDownloadCallback extends AbstractDownloadCallback
{
    final ThumbLoader loader;
    final String url;
    final ThumbRequest request;
    
    ThumbDownloadCallback(final ThumbLoader loader, final String url, final ThumbRequest request) {
        this.loader = loader;
        this.url = url;
        this.request = request;
    }
    
    @Override
    public final void onSuccess(Bitmap bitmap, final String s) {
        // A null or recycled bitmap is still posted as a success, with a null bitmap, so listeners
        // get onLoaded(url, null).
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        }
        else if (this.request.cropToSquare) {
            final int thumbSize = ThumbSizes.getThumbSize();
            // When cropToSquare is set, the bitmap is resized to a thumbSize square; if resize
            // returns null the decoded bitmap is kept.
            final Bitmap resized = BitmapHelper.resize(bitmap, thumbSize, thumbSize);
            if (resized != null) {
                bitmap = resized;
            }
        }
        this.loader.handler.obtainMessage(1, (Object)new ThumbResult(this.loader, this.url, bitmap)).sendToTarget();
        // Posting comes first and the slot is released second on every path, so the active
        // download count drops once per finished download.
        this.loader.runNextQueued();
    }
    
    @Override
    public final void onError(final Exception ex) {
        FailureReason.fromException(ex);
        this.loader.handler.obtainMessage(0, (Object)new ThumbResult(this.loader, this.url, (Bitmap)null)).sendToTarget();
        this.loader.runNextQueued();
    }
    
    @Override
    public final void onCancel() {
        this.loader.handler.obtainMessage(3, (Object)new ThumbResult(this.loader, this.url, (Bitmap)null)).sendToTarget();
        this.loader.runNextQueued();
    }
    
    @Override
    public final boolean isCancelled() {
        // Cancelled means no listener entry remains for the url, for example after LoaderHandler
        // has already delivered a result for it.
        return this.loader.isNotPending(this.url);
    }
}

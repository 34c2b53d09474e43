/*
 * Receives the outcome of one OBS thumbnail download and passes it on only while the view still
 * wants that request's URL. Success goes to the shared decode executor as a ThumbnailDecodeTask.
 * Error and cancel are posted straight to the view's UI handler as a ThumbnailResultTask.
 */
package jp.quatenex.line.android.customview;

import android.graphics.Bitmap;

import jp.quatenex.line.android.obs.FailureReason;
import jp.quatenex.line.android.obs.service.AbstractDownloadCallback;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

final class OBSThumbnailLoadCallback extends AbstractDownloadCallback
{

    final OBSThumbnailView view;

    final OBSDownloadRequest request;

    final ThumbnailLoadTarget target;

    OBSThumbnailLoadCallback(final OBSThumbnailView view, final OBSDownloadRequest request,
            final ThumbnailLoadTarget target)
    {
        super();
        this.view = view;
        this.request = request;
        this.target = target;
    }

    @Override
    public final void onSuccess(final Bitmap bitmap, final String path)
    {
        // A stale response, for a URL the view no longer wants, is dropped without any callback.
        if (view.isCurrentRequest(request.getUrl()))
        {
            target.loaded = true;
            // loaded is set before decoding, and the bitmap is then decoded and transformed off
            // the UI thread.
            OBSThumbnailView.decodeExecutor.execute(new ThumbnailDecodeTask(view, target, bitmap));
        }
    }

    @Override
    public final void onError(final Exception e)
    {
        // The reason is mapped from the exception even when the result is dropped afterwards.
        final FailureReason reason = FailureReason.fromException(e);
        if (view.isCurrentRequest(request.getUrl()))
        {
            view.uiHandler.post(new ThumbnailResultTask(view, target, reason));
        }
    }

    @Override
    public final void onCancel()
    {
        if (view.isCurrentRequest(request.getUrl()))
        {
            // A task with neither drawable nor error makes the view report a cancel.
            view.uiHandler.post(new ThumbnailResultTask(view, target));
        }
    }
}

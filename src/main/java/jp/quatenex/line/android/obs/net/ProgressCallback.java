/*
 * Upload progress hook for LegyHttpRequest. It copies an external cancel into the request's flag
 * and reports progress shifted by rangeStart, e.g. 100 of 800 bytes with rangeStart 200 reports
 * 300 of 1000. It returns false once the request is cancelled.
 */
package jp.quatenex.line.android.obs.net;

import unnamed.TransferProgress;

final class ProgressCallback
    implements TransferProgress
{
    final LegyHttpRequest owner;
    final CancelSignal cancelToken;
    final ProgressListener listener;

    ProgressCallback(LegyHttpRequest request, CancelSignal cancelSignal, ProgressListener listener)
    {
        owner = request;
        cancelToken = cancelSignal;
        this.listener = listener;
    }

    @Override
    public final boolean onTransfer(long transferred, long total)
    {
        if ((cancelToken != null) && (cancelToken.isCancelled()))
        {
            owner.cancelled.set(true);
        }
        if (listener != null)
        {
            listener.onProgress(owner.rangeStart + transferred, owner.rangeStart + total);
        }
        return !owner.cancelled.get();
    }
}

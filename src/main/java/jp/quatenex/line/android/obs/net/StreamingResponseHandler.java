/*
 * Handles a streamed response for LegyHttpRequest. onResponse fills the request's header, status
 * and length fields, may run a free-space check and may release the latch. onBodyData queues each
 * chunk as a BodyWriteTask on the request's proxy executor, and those tasks advance bytesWritten.
 */
package jp.quatenex.line.android.obs.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import unnamed.Connection;
import unnamed.ExternalStorageUtils;
import unnamed.HttpClientResponse;
import unnamed.InsufficientSpaceException;
import unnamed.MovieException;
import unnamed.PacketBody;
import unnamed.ResponseStreamCallback;

final class StreamingResponseHandler
    implements ResponseStreamCallback
{
    final LegyHttpRequest owner;
    final CountDownLatch latch;
    /**
     * True when called from execute, so the latch opens at the headers; false from
     * executeWithProgress, where CompletionTask opens it.
     */
    final boolean releaseOnFinish;
    final ProgressListener params;
    final CancelSignal cancelCheck;
    final long startTime;
    /**
     * Running count of bytes copied to the download stream. It is advanced only by BodyWriteTask
     * and used as the start position of the next chunk.
     */
    long bytesWritten;

    StreamingResponseHandler(LegyHttpRequest request, CountDownLatch latch, boolean release, ProgressListener params, CancelSignal cancelSignal, long startTime)
    {
        owner = request;
        this.latch = latch;
        releaseOnFinish = release;
        this.params = params;
        cancelCheck = cancelSignal;
        this.startTime = startTime;
        bytesWritten = 0L;
    }

    @Override
    public final void onResponse(HttpClientResponse response)
    {
        Map rawHeaders = response.getHeaders();
        Map normalizedHeaders = new HashMap();
        if (rawHeaders != null)
        {
            for (Map.Entry entry : (Set<Map.Entry>) rawHeaders.entrySet())
            {
                String headerName = LegyHttpRequest.toHeaderName((String)entry.getKey());
                normalizedHeaders.put(headerName, entry.getValue());
            }
        }
        owner.responseHeaders = normalizedHeaders;
        owner.responseCode = response.getStatusCode();
        owner.resultCode = response.getResultCode();
        owner.contentLength = response.getContentLength();
        // The free-space check runs only when progress reporting was requested. A failed check
        // is recorded for the caller and releases the latch at once, ending its wait early.
        if (owner.reportProgress)
        {
            try
            {
                ExternalStorageUtils.ensureExternalSpace(owner.contentLength);
            }
            catch (Exception e)
            {
                // ensureExternalSpace throws MovieException or InsufficientSpaceException
                // undeclared (sneaky throw), so they can only be caught as Exception.
                if (e instanceof MovieException)
                    owner.lengthExceeded.set(true);
                else if (e instanceof InsufficientSpaceException)
                    owner.lengthMismatch.set(true);
                latch.countDown();
            }
        }
        // The latch has a count of one, so a second countDown after a failed check, or
        // CompletionTask's later one, has no further effect.
        if (releaseOnFinish)
            latch.countDown();
    }

    @Override
    public final void onBodyData(PacketBody data, long totalLength, Connection connection, int index)
    {
        // totalLength becomes the task's offset argument, and the connection and index let the
        // task abort that stream on failure.
        owner.proxyExecutor.execute(new BodyWriteTask(this, data, totalLength, connection, index));
    }
}

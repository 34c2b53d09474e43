/*
 * Copies a finished response into the waiting LegyHttpRequest and then releases its latch. The
 * body is kept as a string only when no download stream was set. Header names are recapitalized
 * with toHeaderName into a new map that replaces the old one.
 */
package jp.quatenex.line.android.obs.net;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.util.SafeRunnable;

import unnamed.HttpClientResponse;

final class CompletionTask extends SafeRunnable
{
    final CompletionCallback callback;
    final HttpClientResponse result;

    CompletionTask(CompletionCallback callback, HttpClientResponse result)
    {
        this.callback = callback;
        this.result = result;
    }

    @Override
    protected final void doWork()
    {
        // With a download stream the body arrived through StreamingResponseHandler chunks, so it
        // is not read again here. An empty or missing body leaves responseBody unchanged.
        if (callback.owner.output == null)
        {
            byte[] responseBytes = result.getBody();
            if ((responseBytes != null) && (responseBytes.length > 0))
            {
                callback.owner.responseBody = StreamUtils.readAll(new ByteArrayInputStream(responseBytes));
            }
        }
        Map rawHeaders = result.getHeaders();
        Map normalizedHeaders = new HashMap();
        if (rawHeaders != null)
        {
            for (Map.Entry entry : (Set<Map.Entry>) rawHeaders.entrySet())
            {
                String headerName = LegyHttpRequest.toHeaderName((String)entry.getKey());
                normalizedHeaders.put(headerName, entry.getValue());
            }
        }
        callback.owner.responseHeaders = normalizedHeaders;
        callback.owner.responseCode = result.getStatusCode();
        callback.owner.resultCode = result.getResultCode();
        callback.owner.contentLength = result.getContentLength();
        // Counting down last lets the waiting thread read all the fields set above.
        callback.latch.countDown();
    }
}

/*
 * Carries out one OBS request through the shared HttpClient and makes the asynchronous reply look
 * synchronous. Setters store the URL, method, headers, an upload body and an optional download
 * stream. execute or executeWithProgress then builds a RequestBody, a CompletionCallback and, when
 * a download stream is set, a StreamingResponseHandler, sends, and blocks on a one-count latch for
 * at most timeoutMs. The callbacks fill the response fields and three flags from executor tasks.
 * After the wait the flags become exceptions in a fixed order; otherwise responseCode is returned.
 */
package jp.quatenex.line.android.obs.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.util.EncodingUtils;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.AsyncResult;
import unnamed.DnsResolver;
import unnamed.HttpClient;
import unnamed.HttpOptions;
import unnamed.InsufficientSpaceException;
import unnamed.MovieException;
import unnamed.NetworkUtils;
import unnamed.RequestBody;
import unnamed.RequestType;
import unnamed.ResponseStreamCallback;
import unnamed.ResultCode;
import unnamed.ServerManagerHolder;
import unnamed.ServiceEndpoint;
import unnamed.StringUtils;

public final class LegyHttpRequest implements ObsConnection
{
    static final byte[] EMPTY_BODY;

    /**
     * Null until setOption succeeds; both execute methods return 404 without sending while it is
     * null.
     */
    URL url;
    /**
     * Holds the value given to setMethod and is passed as the method argument of send.
     */
    String tag;
    Map requestHeaders;
    /**
     * Starts true, follows the URL scheme in setOption and is cleared by prepare. It is copied
     * into HttpOptions on each send.
     */
    boolean secure = true;
    /**
     * Sent only when no upload stream is set; setContentType replaces it with the ASCII bytes of
     * its argument.
     */
    byte[] bodyBytes;
    InputStream bodyStream;
    /**
     * Failure recorded by uploadFile; only executeWithProgress rethrows it.
     */
    IOException uploadError;
    long bodyLength;
    /**
     * File offset from uploadFile, added to both progress values so that they count from the start
     * of the file.
     */
    long rangeStart;
    /**
     * Longest wait for the latch, in milliseconds; it stays 30000 until setReadTimeout changes it.
     */
    int timeoutMs = 30000;
    /**
     * Buffered download target. When it is null no streaming handler is created, and the body is
     * kept as a string instead.
     */
    OutputStream output;
    /**
     * Turns on the free-space check in StreamingResponseHandler.onResponse.
     */
    boolean reportProgress;
    int responseCode;
    long contentLength;
    Map responseHeaders;
    String responseBody;
    ResultCode resultCode;
    /**
     * Set by ProgressCallback and BodyWriteTask, and checked first after the wait.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Set when the free-space check throws MovieException; it is rethrown as MovieException after
     * the wait.
     */
    AtomicBoolean lengthExceeded = new AtomicBoolean(false);
    /**
     * Set when the free-space check throws InsufficientSpaceException; it is rethrown as that
     * exception after the wait.
     */
    AtomicBoolean lengthMismatch = new AtomicBoolean(false);
    /**
     * Runs every CompletionTask and BodyWriteTask for this request.
     */
    final ExecutorService proxyExecutor = ExecutorFactory.getSingleThreadExecutor(ExecutorType.LEGY_PROXY);
    final ExecutorService responseExecutor = ExecutorFactory.getSingleThreadExecutor(ExecutorType.LEGY_RESPONSE);

    public LegyHttpRequest()
    {
        requestHeaders = new HashMap();
        bodyBytes = EMPTY_BODY;
    }

    @Override
    public final void setOption(String urlStr, boolean httpsUpgrade)
        throws MalformedURLException
    {
        // An optional upgrade is applied before parsing. If parsing fails, url keeps its previous
        // value.
        String s = urlStr;
        if (httpsUpgrade)
            s = NetworkUtils.upgradeToHttps(s);
        url = new URL(s);
        if ("https".equalsIgnoreCase(url.getProtocol()))
            secure = true;
        else
            secure = false;
    }

    @Override
    public final void prepare()
    {
        // Clears secure whatever the scheme. setOption sets it again, so prepare must follow
        // setOption to take effect.
        secure = false;
    }

    @Override
    public final void setMethod(String method)
    {
        tag = method;
    }

    @Override
    public final void setHeader(String key, String value)
    {
        // Replaces any earlier value for the same key. Keys are compared case-sensitively, as in
        // any HashMap.
        requestHeaders.remove(key);
        requestHeaders.put(key, value);
    }

    @Override
    public final void setConnectTimeout(int timeout)
    {
    }

    @Override
    public final void setReadTimeout(int timeout)
    {
        // Only the read timeout is kept, and it bounds the latch wait; the connect timeout is
        // ignored.
        timeoutMs = timeout;
    }

    @Override
    public final void setContentType(String contentType)
    {
        bodyBytes = EncodingUtils.getAsciiBytes(contentType);
    }

    @Override
    public final void setDoInput()
    {
    }

    @Override
    public final void setDoOutput()
    {
    }

    @Override
    public final void connect()
    {
    }

    @Override
    public final boolean isConnected()
    {
        return false;
    }

    @Override
    public final URL getUrl()
    {
        return url;
    }

    @Override
    public final void downloadTo(OutputStream outputStream, boolean reportProgress)
    {
        output = new BufferedOutputStream(outputStream);
        this.reportProgress = reportProgress;
    }

    @Override
    public final void uploadStream(InputStream inputStream, long length)
    {
        // rangeStart is left as it is, so progress counts from zero unless uploadFile set an
        // offset earlier.
        bodyStream = inputStream;
        bodyLength = length;
    }

    @Override
    public final void uploadFile(File file, long offset)
    {
        try {
            // Example: a 1000-byte file with offset 200 skips 200 bytes, adds Range "bytes
            // 200-999/1000", and sends 800 bytes with rangeStart 200. Offset 0 sends the whole
            // file with no Range header.
            long fileSize = file.length();
            FileInputStream fis = new FileInputStream(file);
            if (offset > 0L)
            {
                // A short skip closes the file and is stored in uploadError like any other
                // IOException, leaving bodyStream unchanged.
                if (fis.skip(offset) != offset)
                {
                    fis.close();
                    throw new IOException("skip failed");
                }
                requestHeaders.put("Range", "bytes " + offset + "-" + (fileSize - 1L) + "/" + fileSize);
            }
            bodyStream = new BufferedInputStream(fis);
            rangeStart = offset;
            bodyLength = fileSize - offset;
        } catch (IOException e) {
            uploadError = e;
        }
    }

    @Override
    public final InputStream getInputStream()
    {
        // No response stream is offered; the body is read through readResponseBody or the download
        // stream.
        return null;
    }

    @Override
    public final void flushRequest()
    {
    }

    @Override
    public final int getStatusCode()
    {
        return responseCode;
    }

    @Override
    public final long getContentLength()
    {
        return contentLength;
    }

    @Override
    public final Map getResponseHeaders()
    {
        return responseHeaders;
    }

    @Override
    public final String readResponseBody()
    {
        return responseBody;
    }

    // For address-style hosts the Host header decides which service is addressed
    private static String resolveHost(URL url, Map headers)
    {
        // If the URL host is not an address, or no Host header is set, the URL host is used.
        String host = url.getHost();
        if ((StringUtils.isNotEmpty(host)) && (DnsResolver.isIpAddress(host))) {
            String hostHeader = (String)headers.get("Host");
            if (StringUtils.isNotEmpty(hostHeader))
                return hostHeader;
        }
        return host;
    }

    /**
     * Sends without a progress listener and may return before the body chunks are written. cancel
     * must not be null. uploadError is not checked here, and cancellation or size failures are
     * swallowed and turned into 0.
     */
    @Override
    public final int execute(CancelSignal cancel)
        throws ObsRetryException
    {
        try
        {
            if (url == null)
            {
                return 404;
            }
            long reqTime = System.currentTimeMillis();
            CountDownLatch latch = new CountDownLatch(1);
            ServiceEndpoint endpoint = ServiceEndpoint.HTTP_PROXY;
            RequestType rt = ServerManagerHolder.getInstance().getRequestType(resolveHost(url, requestHeaders));
            HttpOptions options = new HttpOptions(false, false);
            options.setSecure(secure);
            RequestBody body = buildRequest(null, cancel);
            AsyncResult onComplete = createCompletionCallback(latch, reqTime);
            // the latch is released as soon as the response headers arrive
            ResponseStreamCallback onData = createResponseHandler(latch, null, cancel, true, reqTime);
            boolean interrupted = false;
            try {
                HttpClient.getInstance().send(rt, endpoint, url, tag, requestHeaders, body, options, onComplete, onData);
                // The wait ends the same way on countdown or timeout. A timeout with no response
                // leaves resultCode null and responseCode 0, and isRetryable(0, true) is true, so
                // ObsRetryException is thrown.
                latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Exception e1) {
            }
            if ((this.cancelled.get()) || (cancel.isCancelled())) {
                throw new CancelException();
            } else if (this.lengthExceeded.get()) {
                throw new MovieException(String.format("contentLength=%d path=%s", new Object[]{Long.valueOf(this.contentLength), this.url.getPath()}));
            } else if (this.lengthMismatch.get()) {
                throw new InsufficientSpaceException(String.format("contentLength=%d path=%s", new Object[]{Long.valueOf(this.contentLength), this.url.getPath()}));
            } else {
                // An interrupted wait never asks for a retry, and the current responseCode is
                // returned.
                if ((this.resultCode != ResultCode.OK) && (isRetryable(this.responseCode, true)) && (!interrupted)) {
                throw new ObsRetryException();
                }
            }
            return responseCode;
        }
        catch (MovieException e)
        {
        }
        catch (InsufficientSpaceException e)
        {
        }
        catch (CancelException e)
        {
        }
        return 0;
    }

    /**
     * Runs executeWithProgress with no listener and no cancel signal, turning its cancellation and
     * size failures into 0.
     */
    @Override
    public final int getResponseCode()
        throws IOException, ObsRetryException
    {
        try
        {
            return executeWithProgress(null, null);
        }
        catch (MovieException e)
        {
        }
        catch (InsufficientSpaceException e)
        {
        }
        catch (CancelException e)
        {
        }
        return 0;
    }

    /**
     * Unlike execute, this rethrows a stored upload error, accepts a null cancel signal and lets
     * these failures reach the caller. It also waits for the completion callback rather than only
     * the headers. Here a 206 counts as retryable.
     */
    @Override
    public final int executeWithProgress(ProgressListener params, CancelSignal cancel)
        throws IOException, ObsRetryException, CancelException, InsufficientSpaceException, MovieException
    {
        if (url == null)
        {
            return 404;
        }
        if (uploadError != null)
        {
            throw uploadError;
        }
        long reqTime = System.currentTimeMillis();
        CountDownLatch latch = new CountDownLatch(1);
        ServiceEndpoint endpoint = ServiceEndpoint.HTTP_PROXY;
        RequestType rt = ServerManagerHolder.getInstance().getRequestType(resolveHost(url, requestHeaders));
        HttpOptions options = new HttpOptions(false, false);
        options.setSecure(secure);
        RequestBody body = buildRequest(params, cancel);
        AsyncResult onComplete = createCompletionCallback(latch, reqTime);
        ResponseStreamCallback onData = createResponseHandler(latch, params, cancel, false, reqTime);
        boolean interrupted = false;
        try {
            HttpClient.getInstance().send(rt, endpoint, url, tag, requestHeaders, body, options, onComplete, onData);
            latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            interrupted = true;
        } catch (Exception e1) {
        }
        if ((this.cancelled.get()) || ((cancel != null) && (cancel.isCancelled()))) {
            throw new CancelException(String.format("cancel by user path=%s", new Object[]{this.url.getPath()}));
        } else if (this.lengthExceeded.get()) {
            throw new MovieException(String.format("contentLength=%d path=%s", new Object[]{Long.valueOf(this.contentLength), this.url.getPath()}));
        } else if (this.lengthMismatch.get()) {
            throw new InsufficientSpaceException(String.format("contentLength=%d path=%s", new Object[]{Long.valueOf(this.contentLength), this.url.getPath()}));
        } else {
            if ((this.resultCode != ResultCode.OK) && (isRetryable(this.responseCode, false)) && (!interrupted)) {
            throw new ObsRetryException();
            }
        }
        return responseCode;
    }

    // Codes below 500 are retryable, except 401, 403, 404 and, for range requests, 206
    private static boolean isRetryable(int responseCode, boolean isRangeRequest)
    {
        // For example, 503 gives false, 429 and 0 give true, and 206 gives true only when
        // isRangeRequest is false.
        if (responseCode >= 500)
            return false;
        switch (responseCode) {
            case 401:
            case 403:
            case 404:
                return false;
        }
        if ((isRangeRequest) && (responseCode == 206))
            return false;
        return true;
    }

    private RequestBody buildRequest(ProgressListener listener, CancelSignal cancel)
    {
        RequestBody body;
        // An upload stream takes precedence over bodyBytes and is the only kind of body given a
        // ProgressCallback.
        if (bodyStream != null)
        {
            body = new RequestBody(bodyStream, bodyLength);
            body.progressCallback = new ProgressCallback(this, cancel, listener);
        }
        else {
            body = new RequestBody(bodyBytes);
        }
        body.setExecutor(responseExecutor);
        return body;
    }

    private ResponseStreamCallback createResponseHandler(CountDownLatch latch, ProgressListener params, CancelSignal cancel, boolean shouldUnlatch, long requestStartTime)
    {
        // Without a download stream no chunk handler is passed, and the body arrives whole in
        // CompletionTask.
        if (output == null)
            return null;
        return new StreamingResponseHandler(this, latch, shouldUnlatch, params, cancel, requestStartTime);
    }

    private AsyncResult createCompletionCallback(CountDownLatch latch, long requestStartTime)
    {
        return new CompletionCallback(this, latch, requestStartTime);
    }

    // Capitalizes each dash-separated part, e.g. content-length -> Content-Length
    static String toHeaderName(String name)
    {
        // Names without a dash, or whose split yields one part, come back unchanged, e.g. "etag"
        // or "a-". Empty parts keep their dashes, so "a--b" becomes "A--B", and letters after the
        // first keep their case.
        String[] parts = name.split("-");
        if ((parts == null) || (parts.length <= 1))
        {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String part : parts)
        {
            if (i++ > 0)
                sb.append("-");
            if ((part != null) && (part.length() != 0))
                sb.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.length() > 1 ? part.substring(1) : "");
        }
        return sb.toString();
    }

    @Override
    public final void close()
    {
    }

    static
    {
        byte[] arrayOfByte = new byte[0];
        EMPTY_BODY = arrayOfByte;
    }
}

package unnamed;

import java.util.Map;

/**
 * Response of an HttpClient request; the body is set only when it was not streamed.
 */
public final class HttpClientResponse {
    private final int statusCode;
    private final ResultCode resultCode;
    private final long contentLength;
    private final Map headers;
    private final byte[] body;

    public HttpClientResponse(int statusCode, ResultCode resultCode, long contentLength, Map headers, byte[] body) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.contentLength = contentLength;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public Map getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * The failure of a request that did not complete normally, or null.
     */
    public Throwable getError() {
        return resultCode == ResultCode.OK ? null : new java.io.IOException(resultCode.name());
    }
}

/*
 * Holds one HTTP fetch's status, body, error, exception, content details and URL.
 */
package unnamed;

public final class FetchResult
{
    public int statusCode;
    public String responseBody;
    public String errorMessage;
    public Exception exception;
    public String contentType;
    public long contentLength;
    public String url;
}

/*
 * Runs one HTTP fetch with redirects enabled and reports the outcome to a FetchListener.
 * isCancelled does the fetch: it reuses cachedResult when that is set, otherwise it calls
 * HttpFetcher and stores the response and its URL. It rethrows WrapperExceptions, wraps
 * IOExceptions in AppException, and turns other exceptions that carry a 403 or 404 status into
 * AppException("expired"). onError maps these to the listener's callbacks, while onSuccess and
 * onFinish both send a result string built from the stored response or the final URL.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public final class HttpFetchTask implements RequestCallback
{
    private String url;
    private Map query;
    private FetchListener listener;
    private HttpParams httpParams;
    private String cachedResult;
    private FetchResult response;
    /**
     * The URL reported to the listener, taken from cachedResult or from the response's URL.
     */
    private String finalUrl;

    public HttpFetchTask(String fetchUrl, Map queryMap, FetchListener fetchListener)
    {
        url = fetchUrl;
        query = queryMap;
        listener = fetchListener;
        httpParams = new BasicHttpParams();
        // With redirects on, the response URL can differ from the requested url.
        HttpClientParams.setRedirecting(httpParams, true);
    }

    @Override
    public final boolean isCancelled()
    {
        // A cached result skips the request and leaves response as it was, which is null if no
        // fetch has run yet.
        if (!TextUtils.isEmpty(cachedResult))
        {
            finalUrl = cachedResult;
            return false;
        }
        response = HttpFetcher.fetch(url, query, "UTF-8", httpParams);
        finalUrl = response.url;
        FetchResult response = this.response;
        if (response.exception != null)
        {
            // Rethrown unchanged; onError turns it into onCancel.
            if (response.exception instanceof WrapperException)
                throw(WrapperException)response.exception;
            if (response.exception instanceof IOException)
            {
                throw new AppException(response.exception);
            } else
            {
                // For example, a non-IO exception with status 404 becomes AppException("expired")
                // and reaches onExpired; any other status returns true.
                if (response.statusCode == 403 || response.statusCode == 404)
                    throw new AppException("expired");
                return true;
            }
        } else
        {
            return true;
        }
    }

    @Override
    public final void onError(Exception exception, String mess)
    {
        // Checks run in this order: WrapperException gives onCancel, and AppException gives
        // onExpired for the message "expired" and onNetworkError otherwise. Any other exception
        // reports either the stored response's error, status and body, or the exception's message
        // and stack trace, each part separated by newlines.
        if (listener != null)
            if (exception instanceof WrapperException)
                listener.onCancel();
            else if (exception instanceof AppException)
            {
                if (!CommonsLangStringUtils.isEmpty(exception.getMessage()) && exception.getMessage().equals("expired"))
                    listener.onExpired();
                else
                    listener.onNetworkError();
            } else
            if (response != null)
                listener.onResult((new StringBuilder()).append(response.errorMessage).append("\n").append(response.statusCode).append("\n").append(response.responseBody).toString());
            else
                listener.onResult((new StringBuilder()).append(exception.getMessage()).append("\n").append(Arrays.toString(exception.getStackTrace())).toString());
    }

    @Override
    public final void onFinish()
    {
        notifyListener();
    }

    @Override
    public final void onSuccess()
    {
        notifyListener();
    }

    /**
     * With a response the text is "errorMessage\nstatusCode\nfinalUrl", e.g. "null\n200\nu";
     * without one it is finalUrl, a newline, then whether finalUrl itself passes the HTML check.
     */
    private void notifyListener()
    {
        if (listener != null)
            if (response != null)
                listener.onResult((new StringBuilder()).append(response.errorMessage).append("\n").append(response.statusCode).append("\n").append(finalUrl).toString());
            else
                listener.onResult((new StringBuilder()).append(finalUrl).append("\n").append(StreamUtils.isHtml(finalUrl)).toString());
    }
}

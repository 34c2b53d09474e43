/*
 * Turns a request description into an HttpClientRequest and hands it to RequestManager, either
 * blocking or asynchronously according to the options. The path sent is the URL path plus any
 * query, prefixed by the request type's path prefix. Responses reach the caller's AsyncResult
 * through a ResponseListenerAdapter, and an optional RequestListener is attached to the request.
 */
package unnamed;

import java.net.URL;
import java.util.Map;

public final class HttpRequestSender implements HttpRequestExecutor {

    @Override
    public final void send(RequestType requestType, ServiceEndpoint service, URL url, String httpMethod, Map headers, RequestBody bodyData, HttpOptions option, AsyncResult callback) throws DeniedException, NoConnectionException {
        // Same as the full overload with no request listener.
        send(requestType, service, url, httpMethod, headers, bodyData, option, callback, null);
    }

    @Override
    public final void send(RequestType service, ServiceEndpoint endpoint, URL url, String method, Map headers, RequestBody body, HttpOptions options, AsyncResult callback, RequestListener listener) throws DeniedException, NoConnectionException {
        String path = url.getPath();
        String query = url.getQuery();
        String fullPath;
        // Example: path /a with query x=1 gives /a?x=1; a null or empty query gives /a.
        if (query == null || query.length() == 0) {
            fullPath = String.format("%s", path);
        } else {
            fullPath = String.format("%s?%s", path, query);
        }
        String prefix = service.getPathPrefix();
        // Example: prefix /api turns /a?x=1 into /api/a?x=1; an empty prefix leaves the path as
        // is.
        if (prefix.length() > 0) {
            fullPath = String.format("%s%s", prefix, fullPath);
        }

        LongPollingCallback listenerAdapter = new ResponseListenerAdapter(this, callback);
        HttpClientRequest request = new HttpClientRequest(service, endpoint, method, headers, body, fullPath, options.getTimeout(), listenerAdapter);

        if (listener != null) {
            request.requestListener = listener;
        }

        Boolean useCache = options.getUseCache();
        // A null value leaves the request's own cache setting untouched.
        if (useCache != null) {
            request.setUseCache(useCache.booleanValue());
        }

        if (options.isSynchronous()) {
            RequestManager.getInstance().request(request);
        } else {
            RequestManager.getInstance().requestAsync(request);
        }
    }
}

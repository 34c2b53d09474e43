/*
 * Bridges long-polling callbacks to an AsyncResult by forwarding each request and response pair
 * unchanged.
 */
package unnamed;

final class ResponseListenerAdapter implements LongPollingCallback {

    final HttpRequestSender outer;
    final AsyncResult listener;

    ResponseListenerAdapter(HttpRequestSender sender, AsyncResult asyncResult) {
        this.outer = sender;
        this.listener = asyncResult;
    }

    @Override
    public final void onResponse(HttpClientRequest request2, HttpClientResponse response2) {
        // The listener must be non-null or every response throws here.
        this.listener.onResult(request2, response2);
    }
}

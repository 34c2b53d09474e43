package unnamed;

/** Gets the response of a request sent over a connection. */
public interface LongPollingCallback {
    void onResponse(HttpClientRequest request, HttpClientResponse response);
}

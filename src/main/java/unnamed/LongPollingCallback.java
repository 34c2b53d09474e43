package unnamed;

/** Gets the response of a request sent over a connection. */
public interface LongPollingCallback {
    void onResponse(HttpRequest2 request, HttpResponse2 response);
}

package unnamed;

/**
 * Told once when an HttpClient request has finished, with or without a response.
 */
public interface AsyncResult {
    void onComplete(HttpClientRequest request, HttpClientResponse response);
}

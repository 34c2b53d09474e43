package unnamed;

/**
 * Told once when an HttpClient request has finished, with or without a response.
 */
public interface AsyncResult {
    void onComplete(HttpRequest2 request, HttpResponse2 response);
}

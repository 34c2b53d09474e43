/*
 * Completion handler for callback-mode requests. It first applies any next access token in the
 * response headers to the session, then hands the response to a new ResponseCallbackAdapter, which
 * updates the transport and notifies the callback.
 */
package unnamed;

/**
 * Handles the async response from the server.
 */
final class AsyncResponseHandler implements AsyncResult {
  final ThriftHttpTransport outerTransport;
  final String accessToken;
  final ResponseCallback callback;

  AsyncResponseHandler(
      ThriftHttpTransport transport, String accessToken, ResponseCallback callback) {
    this.outerTransport = transport;
    this.accessToken = accessToken;
    this.callback = callback;
  }

  @Override
  public final void onComplete(HttpClientRequest request, HttpClientResponse response) {
    ThriftHttpTransport.storeNextAccessToken(response, this.accessToken);
    new ResponseCallbackAdapter(outerTransport, callback).onResponse(request, response);
  }
}

/*
 * Completion handler for blocking requests. It applies any next access token in the response to
 * the session, then stores the response on the latch before counting down, so the waiting
 * sendRequest sees the response once await returns.
 */
package unnamed;

/**
 * Handles the sync response from the server.
 */
final class SyncResponseHandler implements AsyncResult {
  final ThriftHttpTransport outerTransport;
  final String accessToken;
  final ResponseLatch responseLatch;

  SyncResponseHandler(
      ThriftHttpTransport transport, String accessToken, ResponseLatch responseLatch) {
    this.outerTransport = transport;
    this.accessToken = accessToken;
    this.responseLatch = responseLatch;
  }

  @Override
  public final void onComplete(HttpClientRequest request, HttpClientResponse response) {
    ThriftHttpTransport.storeNextAccessToken(response, this.accessToken);
    responseLatch.response = response;
    responseLatch.countDown();
  }
}

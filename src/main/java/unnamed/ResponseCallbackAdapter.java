/*
 * Applies a completed asynchronous response to the transport, then makes at most one call on the
 * callback. Headers are copied first, so they stay readable even when the request failed. On OK,
 * the body becomes the transport's response stream before onSuccess runs. Every other outcome is
 * mapped to a TransportException as in the blocking branch of ThriftHttpTransport.sendRequest, but
 * it is reported through notifyError instead of being thrown.
 */
package unnamed;

/**
 * Adapter that applies the http response to the transport's response stream, then invokes the
 * underlying callback.
 */
final class ResponseCallbackAdapter implements LongPollingCallback {
  final ThriftHttpTransport transport;
  private final ResponseCallback callback;

  ResponseCallbackAdapter(ThriftHttpTransport transport, ResponseCallback callback) {
    this.transport = transport;
    this.callback = callback;
  }

  @Override
  public final void onResponse(HttpClientRequest request, HttpClientResponse response) {
    ResponseStatus responseStatus = response.getStatus();
    transport.responseHeaders = response.getHeaders();
    if (responseStatus != null) {
      switch (responseStatus) {
        case OK:
          transport.responseStream = response.getBody();
          if (callback != null) {
            callback.onSuccess();
          }
          return;
        case NO_CONTENT:
          notifyError(new NoContentException(transport.responseHeaders));
          return;
        case LONGPOLLING_TIMEOUT:
          notifyError(new LongPollingTimeoutException());
          return;
      }
    }
    // For any other status a carried error wins, then a positive code, else a generic message such
    // as "responseStatus=null. code=0".
    Throwable exception = response.getError();
    if (exception != null) {
      notifyError(ThriftHttpTransport.toTransportException(exception));
    } else if (response != null && response.getStatus() != null && response.getCode() > 0) {
      notifyError(new ResponseCodeException(response.getCode()));
    } else {
      String responseStatusStr =
          response.getStatus() != null ? response.getStatus().toString() : "null";
      notifyError(new TransportException("bad response status. responseStatus=" + responseStatusStr + ". code=" + response.getCode(), (byte) 0));
    }
  }

  private final void notifyError(TransportException error) {
    if (callback != null) {
      callback.onError(error);
    }
  }
}

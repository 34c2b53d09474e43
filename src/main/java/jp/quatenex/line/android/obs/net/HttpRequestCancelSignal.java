/*
 * Adapts an Apache HttpUriRequest to CancelSignal: the signal reads as cancelled once the request
 * has been aborted, and it never supplies a cancel message.
 */
package jp.quatenex.line.android.obs.net;

import org.apache.http.client.methods.HttpUriRequest;

final class HttpRequestCancelSignal implements CancelSignal {
  private HttpUriRequest request;
  public HttpRequestCancelSignal(HttpUriRequest req) {
    request = req;
  }

  @Override
  public final boolean isCancelled() {
    return request.isAborted();
  }

  @Override
  public final String getCancelMessage() {
    return null;
  }
}

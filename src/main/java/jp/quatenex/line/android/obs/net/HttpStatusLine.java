/*
 * StatusLine built from a bare status code, with its reason phrase looked up through Netty's
 * HttpResponseStatus for that same code.
 */
package jp.quatenex.line.android.obs.net;

import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

import org.jboss.netty.handler.codec.http.HttpResponseStatus;

/**
 * A dummy implementation of <code>StatusLine</code>.
 */
final class HttpStatusLine implements StatusLine {
  final ObsRequestFilter           response;
  final int                        statusCode;

  HttpStatusLine(ObsRequestFilter response, int statusCode) {
    this.response = response;
    this.statusCode = statusCode;
  }

  /**
   * Always returns null, so callers cannot read a protocol version from this status line.
   */
  public final ProtocolVersion getProtocolVersion() {
    return null;
  }

  @Override
  public final int getStatusCode() {
    return statusCode;
  }

  public final String getReasonPhrase() {
    return HttpResponseStatus.valueOf(this.statusCode).getReasonPhrase();
  }
}

/*
 * Transport error that toTransportException builds from an HttpRequestRejectedException, keeping
 * it as the cause.
 */
package unnamed;

public class RequestRejectedException extends TransportException {
  private static final long serialVersionUID = 1L;

  public RequestRejectedException() {
  }

  public RequestRejectedException(Throwable cause) {
    super(cause, (byte) 0);
  }
}

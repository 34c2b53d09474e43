/*
 * Transport error that toTransportException builds from an HttpProtocolException, keeping it as
 * the cause.
 */
package unnamed;

public class ProtocolViolationException extends TransportException {
  private static final long serialVersionUID = 1L;

  public ProtocolViolationException() {
  }

  public ProtocolViolationException(Throwable cause) {
    super(cause, (byte) 0);
  }
}

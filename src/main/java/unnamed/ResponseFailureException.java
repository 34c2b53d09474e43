/*
 * Transport error that toTransportException builds from an HttpResponseFailureException, keeping
 * it as the cause.
 */
package unnamed;

public class ResponseFailureException extends TransportException {
  private static final long serialVersionUID = 1L;

  public ResponseFailureException() {
  }

  public ResponseFailureException(Throwable cause) {
    super(cause, (byte) 0);
  }
}

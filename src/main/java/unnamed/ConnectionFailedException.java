/*
 * Transport error that toTransportException and the blocking send path produce for a
 * DeniedException.
 */
package unnamed;

public class ConnectionFailedException extends TransportException {
  private static final long serialVersionUID = 1L;

  public ConnectionFailedException() {
  }

  public ConnectionFailedException(Throwable cause) {
    super(cause, (byte) 0);
  }
}

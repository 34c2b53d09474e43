package unnamed;

/**
 * Exception occurs when the network error raises.
 */
public class NetworkException extends TransportException {
  private static final long serialVersionUID = 1L;

  public NetworkException() {
  }

  /**
   * Used for NoConnectionException and SocketException errors reported with a response.
   */
  public NetworkException(Throwable cause) {
    super(cause, (byte) 0);
  }
}

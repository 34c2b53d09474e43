package unnamed;

/**
 * Exception occurs when longpolling reaches its timeout.
 */
public class LongPollingTimeoutException extends TransportException {
  private static final long serialVersionUID = 1L;

  public LongPollingTimeoutException() {
  }

  /**
   * Used when a ConnectionException is reported with a response.
   */
  public LongPollingTimeoutException(Throwable cause) {
    super(cause, (byte) 0);
  }
}

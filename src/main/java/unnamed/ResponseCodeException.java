package unnamed;

/** Exception for a response with an unhandled status and a positive code. */
public class ResponseCodeException extends TransportException {
  private static final long serialVersionUID = 1L;
  /**
   * Positive code from a response whose status has no specific handling.
   */
  private final int code;

  public ResponseCodeException(int code) {
    this.code = code;
  }
}

package unnamed;

/**
 * Wraps an HttpStatusException reported for a response.
 */
public class HttpStatusTransportException extends TransportException {
  private static final long serialVersionUID = 1L;
  /**
   * Keeps the original exception; it is not passed on as the cause.
   */
  private final HttpStatusException status;

  public HttpStatusTransportException(HttpStatusException status) {
    this.status = status;
  }
}

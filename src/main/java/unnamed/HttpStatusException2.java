package unnamed;

/**
 * Wraps an HttpStatusException reported for a response.
 */
public class HttpStatusException2 extends TransportException {
  private static final long serialVersionUID = 1L;
  /**
   * Keeps the original exception; it is not passed on as the cause.
   */
  private final HttpStatusException status;

  public HttpStatusException2(HttpStatusException status) {
    this.status = status;
  }
}

package unnamed;

/**
 * throws when the http statusCode is fail.
 */
public class HttpStatusException extends RuntimeException {

  /**
   * Generated serial version ID
   */
  private static final long serialVersionUID = -5665978289296272925L;

  /**
   * Defaults to 0 until assigned. getMessage reports it, for example "fail response : status code
   * = 404".
   */
  public int statusCode;

  @Override
  public String getMessage() {
    String message = "fail response : status code = " + statusCode;
    return message;
  }

}

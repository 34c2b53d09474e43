package unnamed;

/**
 * a runtime exception wrapper for java checked exceptions
 */
public class WrapperException extends RuntimeException {

  private static final long serialVersionUID = 9104455135040652100L;

  public WrapperException() {
    super();
  }

  /**
   * Carries a checked exception as its cause so that it can be thrown unchecked.
   */
  public WrapperException(Throwable cause) {
    super(cause);
  }

}

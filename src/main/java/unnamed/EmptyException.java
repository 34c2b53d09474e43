package unnamed;

/**
 * Exception that is thrown when a container type is empty.
 */
public class EmptyException extends RuntimeException {

  /**
   * Only the implicit no-argument constructor exists, so this exception never carries a message.
   */
  private static final long serialVersionUID = -7722012410239683164L;
}

package unnamed;

/**
 * a container holding a cancel status.
 */
public interface Cancellable {

  /**
   * whether this is in a cancel status or not.
   * @return isCancelled
   */
	boolean isCancelled();
}

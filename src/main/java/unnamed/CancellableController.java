package unnamed;

/**
 * controller for cancellable.
 */
public interface CancellableController extends Cancellable {

  /**
   * set cancel status.
   * @param isCancelled isCancelled
   */
  void setCancelled(final boolean isCancelled);

  /**
   * Same contract as Cancellable.isCancelled; redeclaring it here adds no new requirement.
   */
  @Override
  boolean isCancelled();
}

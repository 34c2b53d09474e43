package unnamed;

/**
 * Callback interface used to get the response stream or error.
 */
public interface ResponseCallback {
  /**
   * Called once the response body is readable through the transport's read().
   */
  public void onSuccess();
  public void onError(TransportException exception);
}

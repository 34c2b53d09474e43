package jp.quatenex.line.android.obs.net;

/**
 * An interface for notifying a cancel.
 */
public interface CancelSignal {
  public boolean isCancelled();

  /**
   * May return null. The value becomes the CancelException message.
   */
  public String getCancelMessage();
}

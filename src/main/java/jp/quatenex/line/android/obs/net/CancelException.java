package jp.quatenex.line.android.obs.net;

/**
 * An exception class for notify that an upload/download operation has been cancelled.
 */
public class CancelException extends Exception {
  private static final long serialVersionUID = 1L;

  public CancelException() {
    super();
  }

  /**
   * The message may be null. HttpRequestCancelSignal always supplies null.
   */
  public CancelException(String message) {
    super(message);
  }
}

package unnamed;

import java.util.Map;

/**
 * No-content response got from the server, with its headers.
 */
public class NoContentException extends TransportException {
  private static final long serialVersionUID = 1L;
  /**
   * Headers of the no-content response; null when built with no argument.
   */
  public Map responseHeaders;

  public NoContentException() {
  }

  public NoContentException(Map responseHeaders) {
    this.responseHeaders = responseHeaders;
  }
}

/*
 * Checked signal, with no message, that ObsDownloader catches to retry a request once with another
 * connection type.
 */
package jp.quatenex.line.android.obs.net;

public final class ObsRetryException extends Exception {
  private static final long serialVersionUID = 1L;
}

package jp.quatenex.line.android.obs.net;

/**
 * An interface in order to receive the progress data.
 */
public interface ProgressListener {
  /**
   * curr includes any start offset, while total is the requested length only.
   */
  public void onProgress(long curr, long total);
}

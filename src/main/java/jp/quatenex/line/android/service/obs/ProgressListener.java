/*
 * Optional progress callback; ListenerRegistry forwards byte counts only to listeners implementing
 * it.
 */
package jp.quatenex.line.android.service.obs;

public interface ProgressListener<K> {
    public void onProgress(long bytesTransferred, long totalBytes);
}

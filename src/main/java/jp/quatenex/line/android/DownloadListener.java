/*
 * Callbacks a caller registers to hear about one download: progress, the file path when it is
 * ready, completion, or failure with a reason.
 */
package jp.quatenex.line.android;

import jp.quatenex.line.android.obs.FailureReason;

public interface DownloadListener
{

    public abstract void onComplete();

    public abstract void onProgress(long loaded, long total);

    public abstract void onFileReady(String path);

    public abstract void onFailure(FailureReason reason);
}

/*
 * Callbacks for a transfer's start, percentage progress, failure, cancellation, completion and
 * finish.
 */
package unnamed;

public interface TransferListener {
    public void onStart();
    public void onProgress(int percent);
    public void onFailure();
    public void onCancel();
    public void onComplete();
    public void onFinish();
}

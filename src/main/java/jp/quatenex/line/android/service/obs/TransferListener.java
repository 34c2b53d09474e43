/*
 * Terminal callbacks for a keyed transfer: success with a result, cancellation, or failure with a
 * cause.
 */
package jp.quatenex.line.android.service.obs;

public interface TransferListener<K, RESULT> {
    void onSuccess(K key, RESULT result);
    void onCancel(K key);
    void onFailure(K key, java.lang.Throwable error);
}

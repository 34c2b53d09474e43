/*
 * Two-outcome callback: a result on success or the Throwable on failure.
 */
package jp.quatenex.line.android.service.obs;

public interface ResultHandler<RESULT> {
    void onSuccess(RESULT result);
    void onFailure(java.lang.Throwable error);
}

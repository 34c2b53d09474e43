/*
 * Single-result callback: a value on success or the throwable on failure.
 */
package jp.quatenex.line.android.service.obs;

public abstract interface ObsCompletionListener
{
    public abstract void onSuccess(Object paramObject);

    public abstract void onFailure(Throwable paramThrowable);
}

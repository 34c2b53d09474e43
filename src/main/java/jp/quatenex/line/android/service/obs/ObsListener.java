/*
 * Final-outcome callback for a keyed transfer; each method receives the key first.
 */
package jp.quatenex.line.android.service.obs;

public abstract interface ObsListener
{
    public abstract void onSuccess(Object paramObject1, Object paramObject2);

    public abstract void onCanceled(Object paramObject);

    public abstract void onFailed(Object paramObject, Throwable paramThrowable);
}

/*
 * Single-method interface whose implementers are handed a LifecycleCallbacks object through
 * onResult.
 */
package unnamed;

public abstract interface LifecycleResultCallback
{
  public abstract void onResult(LifecycleCallbacks lifecycleCallbacks);
}

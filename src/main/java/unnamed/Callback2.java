package unnamed;

/**
 * Single-method callback whose onResult receives a LifecycleCallbacks value.
 */
public abstract interface Callback2
{
  public abstract void onResult(LifecycleCallbacks lifecycleCallbacks);
}

/*
 * Wraps a delegate object that is either passed in or produced by a resolver. The resolver is
 * picked once, in the static initializer, from the device's API level.
 */
package unnamed;

import android.os.Build;

import java.util.List;

public final class PlatformCompat
{
  private static ResultResolver implementation;
  private final Object delegate;

  public PlatformCompat()
  {
    // Uses the static implementation, which class initialization sets before any constructor runs.
    this.delegate = implementation.resolve(this);
  }

  public PlatformCompat(Object paramObject)
  {
    this.delegate = paramObject;
  }

  public final Object getDelegate()
  {
    return this.delegate;
  }

  public static ChatSession getCurrentSession()
  {
    return null;
  }

  public static boolean isSupported()
  {
    return false;
  }

  static
  {
    // API 19 and up, 16 to 18, and below 16 each get a different resolver; the checks go from the
    // highest level down, so the first match wins.
    if (Build.VERSION.SDK_INT >= 19)
      implementation = new SubscriberFactory();
    else if (Build.VERSION.SDK_INT >= 16)
      implementation = new ActionFactory();
    else
      implementation = new NullResultHandler();
  }

  public static List getItems()
  {
    return null;
  }

  public static ChatSession getDefaultSettings()
  {
    return null;
  }
}

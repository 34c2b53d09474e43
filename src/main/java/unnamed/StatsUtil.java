/*
 * Static helpers: newBuilder wraps an EventName in a StatsBuilder, and send enqueues the name's id
 * with its parameter array through Analytics, ignoring a null name.
 */
package unnamed;

import android.util.SparseArray;

public final class StatsUtil
{
  private static final String TAG = StatsUtil.class.getSimpleName();
  
  private StatsUtil() {}
  
  public static final void send(EventName paramEventName, SparseArray paramSparseArray)
  {
    if (paramEventName != null) {
      Analytics.enqueueEvent(paramEventName.getId(), paramSparseArray);
    }
  }
  
  public static final StatsBuilder newBuilder(EventName paramEventName)
  {
    return new StatsBuilder(paramEventName);
  }
}

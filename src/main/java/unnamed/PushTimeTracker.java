/*
 * Times the span between two calls for the same string ID. markPushStart stores the current time,
 * and recordPushElapsed removes that entry and sends one analytics event with the ID and the
 * elapsed milliseconds. The instance is a double-checked, lazily created singleton.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushTimeTracker
{
  private static volatile PushTimeTracker instance;
  private Map startTimes = new ConcurrentHashMap(10);
  
  public static PushTimeTracker getInstance()
  {
    if (instance == null) {
      synchronized (PushTimeTracker.class)
      {
        if (instance == null) {
          instance = new PushTimeTracker();
        }
      }
    }
    return instance;
  }
  
  public final void markPushStart(String paramString)
  {
    // A repeat mark overwrites the earlier start; ConcurrentHashMap rejects a null ID with
    // NullPointerException.
    this.startTimes.put(paramString, Long.valueOf(System.currentTimeMillis()));
  }
  
  public final void recordPushElapsed(String paramString)
  {
    // Removing and reading in one step means each start produces at most one event, even with
    // concurrent callers; an unmarked ID sends nothing.
    Long localLong = (Long)this.startTimes.remove(paramString);
    if (localLong != null)
    {
      long l = localLong.longValue();
      l = System.currentTimeMillis() - l;
      AnalyticsEvent localAnalyticsEvent = Analytics.createEvent(StatKey.Api_Push_To_Message_Elapsed_Time.code);
      localAnalyticsEvent.putString(StatKey.Api_Param_Push_To_Message_ID.code, paramString);
      localAnalyticsEvent.putLong(StatKey.Api_Param_Push_To_Message_ElapsedTime.code, l);
      localAnalyticsEvent.send();
    }
  }
}

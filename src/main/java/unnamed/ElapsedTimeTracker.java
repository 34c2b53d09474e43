/*
 * Measures how long message sends and receives take and reports sampled analytics events. A caller
 * marks a start time under a string key, then calls the matching elapsed or failure method with a
 * MessageType. If a start exists, the event is sent when the type's counter is a multiple of the
 * chosen sample rate, and the key is dropped either way. Send counters sit at index ordinal and
 * receive counters at the number of types plus ordinal. Start maps are concurrent maps, and
 * counter increments are synchronized.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ElapsedTimeTracker
{
  private static volatile ElapsedTimeTracker instance;
  /**
   * One counter per message type for sends, one per type for receives, plus one more slot; with
   * the 11 MessageType constants the array has 23 entries.
   */
  private long[] counters = new long[MessageType.values().length * 2 + 1];
  /**
   * Start times in milliseconds keyed by the caller's string, removed once an elapsed or failure
   * record is made for that key.
   */
  private Map receiveStartTimes = new ConcurrentHashMap();
  private Map sendStartTimes = new ConcurrentHashMap();
  
  public static ElapsedTimeTracker getInstance()
  {
    if (instance == null) {
      synchronized (ElapsedTimeTracker.class)
      {
        if (instance == null) {
          instance = new ElapsedTimeTracker();
        }
      }
    }
    return instance;
  }
  
  /**
   * Returns the counter's value before incrementing it, so the first event of each type sees 0 and
   * is always reported. Because the method is synchronized, concurrent callers never get the same
   * value.
   */
  private synchronized long nextCount(int paramInt)
  {
    return this.counters[paramInt]++;
  }
  
  public final void markSendStart(String paramString)
  {
    if (paramString != null)
    {
      // Any earlier start under the same key is replaced, so marking again restarts the timer.
      this.sendStartTimes.remove(paramString);
      this.sendStartTimes.put(paramString, Long.valueOf(System.currentTimeMillis()));
    }
  }
  
  public final void recordSendElapsed(MessageType paramMessageType, String paramString, long paramLong)
  {
    if (paramString != null)
    {
      Long localLong = (Long)this.sendStartTimes.get(paramString);
      if (localLong != null)
      {
        StatKey localStatKey = paramMessageType.sendElapsedKey;
        int i = Analytics.getEventCategory(localStatKey.code);
        // The sampling level for the event's category is clamped to 0..3 to index the four-entry
        // sampleRates array; for example, a level of 5 becomes 3 and picks rate 20, so every 20th
        // send of that type is reported.
        int j = Math.max(0, Math.min(3, AnalyticsManager.getInstance().getSettings().getSamplingRate(i)));
        // only every n-th event is reported, n taken from the sample rates by sample level
        if (nextCount(paramMessageType.ordinal()) % paramMessageType.sampleRates[j] == 0L)
        {
          AnalyticsEvent localAnalyticsEvent = Analytics.createApiEvent(localStatKey.code);
          // Elapsed time is the current time minus the stored start, in milliseconds, sent
          // alongside the caller-supplied size.
          localAnalyticsEvent.putLong(StatKey.Api_Param_Message_Send_ElapsedTime.code, System.currentTimeMillis() - localLong.longValue());
          localAnalyticsEvent.putLong(StatKey.Api_Param_Message_Size.code, paramLong);
          localAnalyticsEvent.send();
        }
        // The start is removed even when sampling skips the event, so each mark yields at most one
        // record.
        this.sendStartTimes.remove(paramString);
      }
    }
  }
  
  public final void recordSendFailure(MessageType paramMessageType, String paramString, Throwable paramThrowable)
  {
    // Nothing is recorded for a null key or for a key with no start mark.
    if ((paramString != null) && ((Long)this.sendStartTimes.get(paramString) != null))
    {
      StatKey localStatKey = paramMessageType.sendFailKey;
      int i = Analytics.getEventCategory(localStatKey.code);
      int j = Math.max(0, Math.min(3, AnalyticsManager.getInstance().getSettings().getSamplingRate(i)));
      // This reads the send counter without advancing it, so failures are sampled by the count the
      // elapsed path has reached; for example, with the counter at 3 and rate 5, the failure is
      // not reported.
      if (this.counters[paramMessageType.ordinal()] % paramMessageType.sampleRates[j] == 0L)
      {
        AnalyticsEvent localAnalyticsEvent = Analytics.createApiEvent(localStatKey.code);
        localAnalyticsEvent.putThrowable(StatKey.Api_Param_Exception.code, paramThrowable);
        if (paramThrowable != null)
        {
          // When the throwable has a cause, the cause is attached as a second throwable under the
          // code parameter.
          Throwable localThrowable = paramThrowable.getCause();
          if (localThrowable != null) {
            localAnalyticsEvent.putThrowable(StatKey.Api_Param_Code.code, localThrowable);
          }
        }
        localAnalyticsEvent.send();
      }
      // Removing the start means a later elapsed call for this key records nothing.
      this.sendStartTimes.remove(paramString);
    }
  }
  
  public final void markReceiveStart(String paramString)
  {
    if (paramString != null)
    {
      this.receiveStartTimes.remove(paramString);
      this.receiveStartTimes.put(paramString, Long.valueOf(System.currentTimeMillis()));
    }
  }
  
  /**
   * Receive events use the counter slot at the number of message types plus the ordinal.
   */
  public final void recordReceiveElapsed(MessageType paramMessageType, String paramString, long paramLong)
  {
    // A null key or a key with no receive start mark records nothing.
    if (paramString != null)
    {
      Long localLong = (Long)this.receiveStartTimes.get(paramString);
      if (localLong != null)
      {
        StatKey localStatKey = paramMessageType.receiveElapsedKey;
        int i = Analytics.getEventCategory(localStatKey.code);
        int j = Math.max(0, Math.min(3, AnalyticsManager.getInstance().getSettings().getSamplingRate(i)));
        // For example, IMAGE with ordinal 1 and 11 types advances counter slot 12.
        if (nextCount(MessageType.values().length + paramMessageType.ordinal()) % paramMessageType.sampleRates[j] == 0L)
        {
          AnalyticsEvent localAnalyticsEvent = Analytics.createApiEvent(localStatKey.code);
          // The duration is stored under the same parameter key the send path uses.
          localAnalyticsEvent.putLong(StatKey.Api_Param_Message_Send_ElapsedTime.code, System.currentTimeMillis() - localLong.longValue());
          localAnalyticsEvent.putLong(StatKey.Api_Param_Message_Size.code, paramLong);
          localAnalyticsEvent.send();
        }
        // Removed whether or not the event was sampled, so one mark yields at most one record.
        this.receiveStartTimes.remove(paramString);
      }
    }
  }
  
  public final void recordReceiveFailure(MessageType paramMessageType, String paramString, Throwable paramThrowable)
  {
    if ((paramString != null) && ((Long)this.receiveStartTimes.get(paramString) != null))
    {
      StatKey localStatKey = paramMessageType.receiveFailKey;
      int i = Analytics.getEventCategory(localStatKey.code);
      int j = Math.max(0, Math.min(3, AnalyticsManager.getInstance().getSettings().getSamplingRate(i)));
      // Reads the receive slot without advancing it, in the same way recordSendFailure reads the
      // send slot.
      if (this.counters[MessageType.values().length + paramMessageType.ordinal()] % paramMessageType.sampleRates[j] == 0L)
      {
        AnalyticsEvent localAnalyticsEvent = Analytics.createApiEvent(localStatKey.code);
        localAnalyticsEvent.putThrowable(StatKey.Api_Param_Exception.code, paramThrowable);
        if (paramThrowable != null)
        {
          Throwable localThrowable = paramThrowable.getCause();
          if (localThrowable != null) {
            localAnalyticsEvent.putThrowable(StatKey.Api_Param_Code.code, localThrowable);
          }
        }
        localAnalyticsEvent.send();
      }
      // Clearing the start stops a later elapsed call for this key from reporting too.
      this.receiveStartTimes.remove(paramString);
    }
  }
}

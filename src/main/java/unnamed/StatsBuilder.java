/*
 * Collects string parameters keyed by EventParam id and hands them with its EventName to StatsUtil
 * on send. put skips a null param and returns this for chaining; send does nothing without an
 * EventName.
 */
package unnamed;

import android.util.SparseArray;

public final class StatsBuilder
{
  final SparseArray params = new SparseArray();
  final EventName tracker;
  
  StatsBuilder(EventName paramEventName)
  {
    this.tracker = paramEventName;
  }
  
  public final StatsBuilder put(EventParam paramEventParam, String paramString)
  {
    if (paramEventParam != null) {
      this.params.put(paramEventParam.getId(), paramString);
    }
    return this;
  }
  
  public final void send()
  {
    if (this.tracker != null) {
      StatsUtil.send(this.tracker, this.params);
    }
  }
}

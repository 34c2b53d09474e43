/*
 * A ValueHolder whose value can be claimed only once.
 */
package jp.quatenex.line.android.activity.friendlist;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneShotValueHolder
    extends ValueHolder
{
  private AtomicBoolean consumed = new AtomicBoolean(false);

  protected OneShotValueHolder(int paramInt)
  {
    super(paramInt);
  }
  
  /**
   * Compare-and-set gives true to the first caller only, even across threads; every later call
   * returns false.
   */
  public final boolean tryAcquire()
  {
    return this.consumed.compareAndSet(false, true);
  }
}

/*
 * Runnable that asks the CacheManager singleton to clear its cache whenever it is run.
 */
package jp.quatenex.line.android.activity.channel;

import unnamed.CacheManager;

final class CacheClearTask
  implements Runnable
{
  public final void run()
  {
    CacheManager.getInstance().clearCache();
  }
}

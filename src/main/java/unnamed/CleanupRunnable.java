/*
 * Evicts idle entries from ConnectionCache in two passes, one over the long-polling map and one
 * over the session map. Each pass copies the entry set and collects the keys whose lastAccessTime
 * is more than five hours old. It then takes that map's lock only to remove and close those
 * entries. The finally block clears the cache's cleanupScheduled flag, which
 * ConnectionCache.getConnection sets before it submits this task, so a later call can schedule the
 * next run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CleanupRunnable implements Runnable
{
    final ConnectionCache cache;

    CleanupRunnable(ConnectionCache connectionCache)
    {
        this.cache = connectionCache;
    }

    @Override
    public final void run()
    {
        try
        {
            // 5時間以上使われてないロングポーリング接続を破棄する
            Set lpSet = new HashSet(this.cache.longPollingEntries.entrySet());
            List removeList = new ArrayList();
            for (Iterator iter = lpSet.iterator(); iter.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iter.next();
                ConnectionEntry temp = (ConnectionEntry) entry.getValue();

                // 60*60*1000*5 is 18,000,000 ms, which is five hours and fits in an int. An entry
                // last touched at time T becomes stale once the current time passes T +
                // 18,000,000.
                if (temp != null && temp.lastAccessTime + (60 * 60 * 1000 * 5) < System.currentTimeMillis())
                {
                    removeList.add(entry.getKey());
                }
            }

            if (removeList.size() > 0)
            {
                synchronized (this.cache.longPollingEntries)
                {
                    for (Iterator iterator = removeList.iterator(); iterator.hasNext();)
                    {
                        // remove returns null when another path, such as removeLongPolling or
                        // closeAllConnections, took the key after the scan, so only entries
                        // removed here are closed.
                        ConnectionEntry entry = (ConnectionEntry) this.cache.longPollingEntries//
                                .remove((ConnectionKey) iterator.next());
                        if (entry != null)
                        {
                            entry.close();
                        }
                    }
                }
            }

            // 5時間以上使われてない接続先を破棄する.
            Set sessionSet = new HashSet(this.cache.sessionEntries.entrySet());
            List removeSessionList = new ArrayList();
            for (Iterator iter = sessionSet.iterator(); iter.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iter.next();
                ConnectionEntry temp = (ConnectionEntry) entry.getValue();
                // Same five-hour test as the long-polling pass, applied to session entries keyed
                // by ConnectionType.
                if (temp != null && temp.lastAccessTime + (60 * 60 * 1000 * 5) < System.currentTimeMillis())
                {
                    removeSessionList.add(entry.getKey());
                }
            }

            if (removeSessionList.size() > 0)
            {
                synchronized (this.cache.sessionEntries)
                {
                    for (Iterator iterator = removeSessionList.iterator(); iterator.hasNext();)
                    {
                        ConnectionEntry entry = (ConnectionEntry) this.cache.sessionEntries//
                                .remove((ConnectionType) iterator.next());
                        if (entry != null)
                        {
                            entry.close();
                        }
                    }
                }
            }
        }
        finally
        {
            // This reset also runs when the scan or a close throws, so the flag does not stay set
            // after a failed run.
            this.cache.cleanupScheduled.set(false);
        }
    }
}

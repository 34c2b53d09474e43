/*
 * Keeps buddy lists in memory for eight minutes, keyed by user, page and keyword. BuddyListLoader
 * and BuddyListTask read it before fetching, and BuddyListTask and PendingCallbackRelay store each
 * list they fetch.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;
import java.util.Map;

public final class BuddyCache
{
    private final Map entries = new java.util.concurrent.ConcurrentHashMap();
    private final long ttlMillis = 480000L;

    protected BuddyCache()
    {
    }

    public final List getCachedList(String paramString, int paramInt, String paramString1)
    {
        BuddyCacheKey cacheKey = new BuddyCacheKey(paramString, paramInt, paramString1);
        BuddyCacheEntry entry = (BuddyCacheEntry)entries.get(cacheKey);

        if (entry != null)
        {
            // An entry is still served at exactly 480000 ms after saving. A stored null list also
            // returns null, so it reads as a miss.
            if (entry.savedAt + ttlMillis >= System.currentTimeMillis())
                return entry.items;
            // Expired entries are dropped on lookup
            entries.remove(cacheKey);
        }

        return null;
    }

    public final void putCachedList(String paramString1, int paramInt, String paramString2, List paramList)
    {
        entries.put(new BuddyCacheKey(paramString1, paramInt, paramString2), new BuddyCacheEntry(paramList));
    }
}

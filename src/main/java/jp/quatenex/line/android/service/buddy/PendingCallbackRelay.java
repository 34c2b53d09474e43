/*
 * Completes one coalesced page load for BuddyListLoader. On success it caches the page first. On
 * either outcome it takes the whole list of waiting callbacks for its key out of the pending map,
 * then calls each one outside the lock.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.Iterator;
import java.util.List;

import unnamed.TalkServiceCallback;

final class PendingCallbackRelay
    implements TalkServiceCallback
{
    final BuddyListLoader owner;
    final String userId;
    final int page;
    final String keyword;
    final LoadRequestKey key;

    PendingCallbackRelay(BuddyListLoader paramBuddyListLoader, String paramString1, int paramInt, String paramString2, LoadRequestKey paramLoadRequestKey)
    {
        owner = paramBuddyListLoader;
        userId = paramString1;
        page = paramInt;
        keyword = paramString2;
        key = paramLoadRequestKey;
    }

    @Override
    public final void onSuccess(Object paramObject)
    {
        List localList = (List)paramObject;
        // Caching before removal means callers arriving after this put are served from the cache
        // while it is fresh, and start no second fetch.
        owner.cache.putCachedList(userId, page, keyword, localList);
        List localList2;
        synchronized (owner.pendingCallbacks)
        {
            // Removing under the lock hands the list to this thread alone. A caller who arrives
            // after the removal and misses the cache starts a new request.
            localList2 = (List)owner.pendingCallbacks.remove(key);
        }
        if (localList2 != null)
        {
            Iterator localIterator = localList2.iterator();
            while (localIterator.hasNext())
            {
                BuddyPageCallback localBuddyPageCallback = (BuddyPageCallback)localIterator.next();

                try
                {
                    // An exception from one callback is swallowed so the remaining callbacks still
                    // run.
                    localBuddyPageCallback.onSuccess(localList);
                }
                catch (Exception localException)
                {
                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable paramThrowable)
    {
        List localList;
        synchronized (owner.pendingCallbacks)
        {
            // Nothing is cached on failure, so the next call for this key fetches again.
            localList = (List)owner.pendingCallbacks.remove(key);
        }
        if (localList != null)
        {
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
                BuddyPageCallback localBuddyPageCallback = (BuddyPageCallback)localIterator.next();

                try
                {
                    localBuddyPageCallback.onFailure();
                }
                catch (Exception localException)
                {
                }
            }
        }
    }
}

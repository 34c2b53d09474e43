/*
 * Loads buddy lists from the cache first and the repository second. Whole-list loads go through
 * one lazily created BuddyListTask queue, which caches the result as page 1. Page loads are
 * coalesced: concurrent callers with an equal LoadRequestKey share one repository request, and its
 * PendingCallbackRelay caches the page and notifies every waiting callback. On a cache hit the
 * callback runs at once on the caller's thread.
 */
package jp.quatenex.line.android.service.buddy;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.util.AppContext;

import unnamed.ChatRecordRepository;
import unnamed.RequestSource;

public final class BuddyListLoader
{
    /**
     * Holds the BuddyListTask under key 1, created on first use.
     */
    private SparseArray taskQueues;
    /**
     * Maps each LoadRequestKey that has a request in flight to the callbacks waiting on it. Access
     * is guarded by synchronizing on the map itself, both here and in PendingCallbackRelay.
     */
    final Map pendingCallbacks;
    final BuddyCache cache;

    protected BuddyListLoader()
    {
        taskQueues = new SparseArray();
        pendingCallbacks = new HashMap();
        cache = new BuddyCache();
    }

    public final void loadBuddyList(String paramString1, long paramLong, String paramString2, RequestSource paramRequestOptions, BuddyListCallback paramBuddyListCallback)
    {
        BuddyListTask localBuddyListTask;
        // A null callback skips the call entirely, including the fetch.
        if (paramBuddyListCallback != null)
        {
            List localList = cache.getCachedList(paramString1, 1, paramString2);
            if (localList != null)
            {
                paramBuddyListCallback.onSuccess(localList);
            }
            else
            {
                localBuddyListTask = (BuddyListTask)taskQueues.get(1);
                // The second get inside the lock stops two threads from each creating and storing
                // a task.
                if (localBuddyListTask == null)
                    synchronized (taskQueues)
                    {
                        BuddyListTask localBuddyListTask2 = (BuddyListTask)taskQueues.get(1);
                        if (localBuddyListTask2 == null)
                        {
                            BuddyCache localBuddyCache = cache;
                            localBuddyListTask2 = new BuddyListTask(localBuddyCache);
                            taskQueues.put(1, localBuddyListTask2);
                        }
                        localBuddyListTask = localBuddyListTask2;
                    }
                localBuddyListTask.submit(new BuddyListRequest(paramString1, paramLong, paramString2, paramRequestOptions, paramBuddyListCallback));
            }
        }
    }

    public final void loadBuddyPage(String paramString1, int paramInt, String paramString2, RequestSource paramRequestOptions, BuddyPageCallback paramBuddyPageCallback)
    {
        if (paramBuddyPageCallback == null)
            return;

        List cachedList = cache.getCachedList(paramString1, paramInt, paramString2);
        if (cachedList != null)
        {
            paramBuddyPageCallback.onSuccess(cachedList);
            return;
        }

        // Options are not part of the key's equality, so callers that differ only in options join
        // the first caller's request and use its options.
        LoadRequestKey requestKey = new LoadRequestKey(paramString1, paramInt, paramString2, paramRequestOptions);
        boolean isFirstRequest = false;

        synchronized (pendingCallbacks)
        {
            List listCallbacks = (List)pendingCallbacks.get(requestKey);
            if (listCallbacks == null)
            {
                List newListCallbacks = new ArrayList();
                newListCallbacks.add(paramBuddyPageCallback);
                pendingCallbacks.put(requestKey, newListCallbacks);
                isFirstRequest = true;
            }
            else
            {
                listCallbacks.add(paramBuddyPageCallback);
            }
        }

        // Only the caller that created the list starts the fetch. Later callers wait for the
        // relay.
        if (isFirstRequest == true)
        {
            PendingCallbackRelay callbackRelay = new PendingCallbackRelay(this, paramString1, paramInt, paramString2, requestKey);
            // Pages hold 20 items and are 1-based: page 1 starts at offset 0 and page 3 at offset
            // 40.
            int offset = (paramInt - 1) * 20;
            ChatRecordRepository.getInstance().requestBuddyList(AppContext.get(), paramString2, paramString1, offset, paramRequestOptions, callbackRelay);
        }
    }
}

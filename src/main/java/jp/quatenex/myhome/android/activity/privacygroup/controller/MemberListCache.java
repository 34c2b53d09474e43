/*
 * Caches member lists by string key. load fetches a missing key on a single-thread executor
 * created on first use, CacheHandler stores the result on the main thread before calling back, and
 * getEntry reads the map.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;

import unnamed.StringUtils;

public class MemberListCache
{

    public static final String TAG = MemberListCache.class.getSimpleName();
    private ExecutorService executor;
    final Handler handler;
    /**
     * Written by CacheHandler on the main looper, with one CacheEntry per load key.
     */
    ConcurrentHashMap entries;

    public MemberListCache()
    {
        executor = null;
        entries = new ConcurrentHashMap();
        handler = new CacheHandler(this, Looper.getMainLooper());
    }

    public final CacheEntry getEntry(String s)
    {
        if(entries.containsKey(s))
        {
            return (CacheEntry)entries.get(s);
        } else
        {
            return null;
        }
    }

    /**
     * An empty key does nothing and the callback never runs. A cached key calls the callback at
     * once on the caller's thread, while a missing key calls it later on the main thread.
     */
    public final void load(String s, LoadCallback loadcallback)
    {
        if(StringUtils.isNotEmpty(s))
        {
            if(entries.containsKey(s))
            {
                CacheEntry cacheentry = (CacheEntry)entries.get(s);
                loadcallback.onComplete();
            } else
            {
                if(executor == null)
                {
                    executor = ExecutorFactory.createSingleThreadExecutor();
                }
                executor.execute(new FetchMemberListTask(this, s, loadcallback));
                return;
            }
        }
    }
}

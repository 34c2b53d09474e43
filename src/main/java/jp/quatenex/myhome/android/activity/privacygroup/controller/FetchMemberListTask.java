/*
 * Runs on MemberListCache's single-thread executor and reports back through the cache's
 * main-looper handler instead of calling the callback itself.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.ArrayList;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.Logger;
import unnamed.MyHomeLogs;

final class FetchMemberListTask
    implements Runnable
{

    private LoadCallback callback;
    final MemberListCache cache;
    private String key;

    public FetchMemberListTask(MemberListCache memberlistcache, String s, LoadCallback loadcallback)
    {
        cache = memberlistcache;
        key = s;
        callback = loadcallback;
    }

    @Override
    public final void run()
    {
        try
        {
            ApplicationHolder.getApplication();
            ArrayList arraylist = new ArrayList();
            // The entry built here holds a new empty list and is posted as what 1, so CacheHandler
            // stores it and calls the callback.
            cache.handler.obtainMessage(1, new CacheMessage(cache, key, new CacheEntry(cache, key, arraylist), callback)).sendToTarget();
        }
        catch(Exception exception)
        {
            Logger logger = MyHomeLogs.myHomeCategory;
            logger.error(exception);
            // The failure is posted as what 0 with a null entry, which CacheHandler does not act
            // on.
            cache.handler.obtainMessage(0, new CacheMessage(cache, key, null, callback)).sendToTarget();
        }
    }
}

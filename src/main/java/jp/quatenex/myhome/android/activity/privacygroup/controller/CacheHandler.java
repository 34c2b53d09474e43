/*
 * Runs on the main looper and applies results posted by FetchMemberListTask to
 * MemberListCache.entries before calling the request's callback, so the map is written and the
 * callback fires on the main thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.StringUtils;

final class CacheHandler extends Handler
{

    final MemberListCache cache;

    CacheHandler(MemberListCache memberlistcache, Looper looper)
    {
        super(looper);
        cache = memberlistcache;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Messages with no payload, a payload of another type, or an empty key are dropped
        // silently, and their callback is never called.
        if(message == null || message.obj == null)
        {
            return;
        }
        boolean flag;
        flag = message.obj instanceof CacheMessage;
        try
        {
            if(!flag)
            {
                return;
            }
            CacheMessage cachemessage = (CacheMessage)message.obj;
            String s = cachemessage.key;
            if(!StringUtils.isNotEmpty(s))
            {
                return;
            }
            switch(message.what)
            {
            // Only what 1 stores an entry; the failure message, what 0, falls through to default,
            // so a failed fetch caches nothing and runs no callback.
            case 1:
                // Loaded entry: store it and notify the caller
                if(cache.entries.containsKey(s))
                {
                    cache.entries.replace(s, cachemessage.entry);
                } else
                {
                    cache.entries.put(s, cachemessage.entry);
                }
                if(cachemessage.callback != null)
                {
                    cachemessage.callback.onComplete();
                }
                break;

            default:
                break;
            }
        }
        catch(Exception exception)
        {
        }
    }
}

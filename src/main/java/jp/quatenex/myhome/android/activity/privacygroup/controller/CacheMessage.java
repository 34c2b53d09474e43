/*
 * Carries a key, the fetched entry (null on failure) and the caller's callback from
 * FetchMemberListTask to CacheHandler as a Message payload.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

final class CacheMessage
{

    final MemberListCache cache;
    protected LoadCallback callback;
    protected CacheEntry entry;
    protected String key;

    public CacheMessage(MemberListCache memberlistcache, String s, CacheEntry cacheentry, LoadCallback loadcallback)
    {
        cache = memberlistcache;
        key = s;
        entry = cacheentry;
        callback = loadcallback;
    }
}

/*
 * Pairs a member list with the string key it is cached under; FetchMemberListTask builds one and
 * CacheHandler stores it in MemberListCache.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.ArrayList;
import java.util.List;

public final class CacheEntry
{

    final MemberListCache cache;
    public String key;
    public List members;

    public CacheEntry(MemberListCache memberlistcache, String s, List list)
    {
        cache = memberlistcache;
        members = new ArrayList();
        key = s;
        members = list;
    }
}

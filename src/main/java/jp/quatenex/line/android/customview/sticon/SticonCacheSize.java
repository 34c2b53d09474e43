/*
 * Named cache tiers for rendered sticon text. Each constant owns one SizedLruCache built with its
 * own size, shared by every helper set to that constant.
 */
package jp.quatenex.line.android.customview.sticon;

import unnamed.SizedLruCache;

public enum SticonCacheSize
{
    FRIEND_LIST_STATUS_MESSAGE(50),
    CHAT_LIST_LAST_MESSAGE(50),
    TALK_END_CHAT_MESSAGE(15),
    OTHERS(15);

    private final SizedLruCache cache;
    private SticonCacheSize(final int size)
    {
        this.cache = new SizedLruCache(size);
    }

    public final SizedLruCache getCache()
    {
        return this.cache;
    }
}

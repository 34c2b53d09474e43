/*
 * Key for coalescing page loads in BuddyListLoader's pending-callback map and for
 * PendingCallbackRelay's removal. It carries options, but equality and hashing use only keyword,
 * page and user id, with the same formula as BuddyCacheKey.
 */
package jp.quatenex.line.android.service.buddy;

import unnamed.RequestSource;

public final class LoadRequestKey
{
    protected final String userId;
    protected final int page;
    protected final String keyword;
    protected final RequestSource options;

    LoadRequestKey(String paramString1, int paramInt, String paramString2, RequestSource paramRequestOptions)
    {
        userId = paramString1;
        page = paramInt;
        keyword = paramString2;
        options = paramRequestOptions;
    }

    @Override
    public final int hashCode()
    {
        int i = 0;
        int j;
        int k;
        if (keyword == null)
            j = 0;
        else
            j = keyword.hashCode();
        k = 31 * (31 + j);
        if (userId != null)
            i = userId.hashCode();
        // Example: with a null keyword, a null user id and page 2, k is 961, (961 + 2) * 31 is
        // 29853, and adding 0 gives 29853.
        return i + (k + page) * 31;
    }

    @Override
    public final boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;

        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;

        LoadRequestKey localLoadRequestKey = (LoadRequestKey)paramObject;
        // Nulls equal only nulls, for keyword and for user id alike.
        if (keyword == null)
        {
            if (localLoadRequestKey.keyword != null)
                return false;
        }
        else if (!keyword.equals(localLoadRequestKey.keyword))
            return false;

        if (page != localLoadRequestKey.page)
            return false;

        if (userId == null)
        {
            if (localLoadRequestKey.userId != null)
                return false;
        }
        else if (!userId.equals(localLoadRequestKey.userId))
            return false;

        return true;

    }
}

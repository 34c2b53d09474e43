/*
 * Queued request for a whole buddy list. It carries the user id, keyword, options and callback,
 * and passes the long timeout to the DeadlineToken constructor. Equality and hashing use only
 * keyword and user id, so requests that differ in timeout, options or callback are equal.
 */
package jp.quatenex.line.android.service.buddy;

import unnamed.DeadlineToken;
import unnamed.RequestSource;

public final class BuddyListRequest extends DeadlineToken
{
    protected final String userId;
    protected final String keyword;
    protected final RequestSource options;
    final BuddyListCallback callback;

    BuddyListRequest(String paramString1, long paramLong, String paramString2, RequestSource paramRequestOptions, BuddyListCallback paramBuddyListCallback)
    {
        super(paramLong);
        userId = paramString1;
        keyword = paramString2;
        options = paramRequestOptions;
        callback = paramBuddyListCallback;
    }

    @Override
    public final int hashCode()
    {
        int i = 0;
        int j = 31;
        int k;
        if (keyword == null)
            k = 0;
        else
            k = keyword.hashCode();
        // With a null keyword and a null user id the hash is 31 * 31 + 0 = 961. A keyword with
        // hash 5 gives 31 * 36 = 1116, plus the user id's hash.
        int m = j * (31 + k);
        if (userId != null)
            i = userId.hashCode();
        return m + i;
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

        BuddyListRequest localBuddyListRequest = (BuddyListRequest)paramObject;
        if (keyword == null)
        {
            if (localBuddyListRequest.keyword != null)
                return false;
        }
        else if (!keyword.equals(localBuddyListRequest.keyword))
            return false;

        if (userId == null)
        {
            if (localBuddyListRequest.userId != null )
                return false;
        }
        else if (!userId.equals(localBuddyListRequest.userId))
            return false;
        return true;
    }
}

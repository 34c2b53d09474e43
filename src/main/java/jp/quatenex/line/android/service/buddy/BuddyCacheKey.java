/*
 * Map key for BuddyCache made of user id, page and keyword, with null-safe equality over all
 * three.
 */
package jp.quatenex.line.android.service.buddy;

final class BuddyCacheKey
{
    private final String userId;
    private final int page;
    private final String keyword;

    BuddyCacheKey(String paramString1, int paramInt, String paramString2)
    {
        userId = paramString1;
        page = paramInt;
        keyword = paramString2;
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
        // With a null keyword, a null user id and page 1, k is 961, (961 + 1) * 31 is 29822, and
        // adding 0 gives 29822.
        k = 31 * (31 + j);
        if (userId != null)
            i = userId.hashCode();
        return i + (k + page) * 31;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;

        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;

        BuddyCacheKey otherkey = (BuddyCacheKey)other;
        // Two null keywords count as equal, as do two null user ids. A null never equals a
        // non-null value.
        if (keyword == null)
        {
            if (otherkey.keyword != null)
                return false;
        } else if (!keyword.equals(otherkey.keyword))
            return false;

        // Page is compared by value, so pages 1 and 2 for the same user and keyword are separate
        // entries.
        if (page != otherkey.page)
            return false;

        if (userId == null)
        {
            if (otherkey.userId != null)
                return false;
        } else if (!userId.equals(otherkey.userId))
            return false;

        return true;
    }
}

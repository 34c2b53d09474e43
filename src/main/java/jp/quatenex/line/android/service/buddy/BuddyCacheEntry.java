/*
 * Pairs a cached list with the time, in milliseconds, it was constructed.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;

final class BuddyCacheEntry
{
    final List items;
    final long savedAt;

    BuddyCacheEntry(List paramList)
    {
        items = paramList;
        savedAt = System.currentTimeMillis();
    }
}

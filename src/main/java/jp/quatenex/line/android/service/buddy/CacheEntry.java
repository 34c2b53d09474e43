/*
 * Pairs a buddy list, held by reference rather than copied, with the wall-clock time in
 * milliseconds at which the entry was created.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;

import unnamed.BuddyInfo;

final class CacheEntry
{
    final List<BuddyInfo> buddies;
    final long timestamp;
    
    CacheEntry(List<BuddyInfo> buddies) {
        this.buddies = buddies;
        this.timestamp = System.currentTimeMillis();
    }
    

}

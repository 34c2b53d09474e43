package jp.quatenex.line.android.service.buddy;

import java.util.List;

import unnamed.Buddy;

final class CacheEntry
{
    final List<Buddy> buddies;
    final long timestamp;
    
    CacheEntry(List<Buddy> buddies) {
        this.buddies = buddies;
        // Stamped at construction, so the TTL counts from put time.
        this.timestamp = System.currentTimeMillis();
    }
    

}

package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each contact is due for its next background sync (BackgroundSyncTask): a contact never
 * synced is due at once.
 */
public final class SyncTimestampStore {
    private final Map<String, Long> expiries = new ConcurrentHashMap<String, Long>();

    public boolean needsSync(String key) {
        Long expiry = expiries.get(key);
        return expiry == null || expiry.longValue() <= System.currentTimeMillis();
    }

    public void setExpiry(String key, long time) {
        expiries.put(key, Long.valueOf(time));
    }
}

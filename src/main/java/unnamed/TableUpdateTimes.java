/*
 * Records, in memory only, when each table name was last marked as updated. Names with no record
 * fall back to a time taken at construction or at the latest reset.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class TableUpdateTimes {
    private static final TableUpdateTimes INSTANCE = new TableUpdateTimes();
    private final Map<String, Long> lastUpdatedTimes = new ConcurrentHashMap();
    private long resetTime;
    private final Set<String> trackedTables;

    private TableUpdateTimes() {
        Set<String> hashSet = new HashSet();
        this.trackedTables = hashSet;
        this.resetTime = System.currentTimeMillis();
        hashSet.add("chat");
        this.trackedTables.add("chat_history");
        this.trackedTables.add("contacts");
    }

    public static final TableUpdateTimes getInstance() {
        return INSTANCE;
    }

    public final boolean isTracked(String str) {
        return this.trackedTables.contains(str);
    }

    public final void reset() {
        this.resetTime = System.currentTimeMillis();
        this.lastUpdatedTimes.clear();
    }

    /**
     * Records any name, tracked or not; isTracked is a separate check.
     */
    public final void markUpdated(String str) {
        this.lastUpdatedTimes.put(str, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * A name not marked since the last reset reports the reset time, so right after reset every
     * table reads as updated at that moment.
     */
    public final long getLastUpdated(String str) {
        Long l = this.lastUpdatedTimes.get(str);
        return l == null ? this.resetTime : l.longValue();
    }
}

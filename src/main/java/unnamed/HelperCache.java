/*
 * Lazily creates and holds at most one helper per DbType, using the supplied factory.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * DbType 별 BaseDbOpenHelper 를 캐시한다.
 */
public final class HelperCache {

    private EnumMap helpers;
    private final DatabaseFactory factory;

    public HelperCache(DatabaseFactory creator) {
        this.helpers = new EnumMap(DbType.class);
        this.factory = creator;
    }

    /**
     * Synchronized, so the inner block re-enters the same lock. The argument reaches the factory
     * only on the first call per type, and later calls get the cached helper whatever argument
     * they pass. A null from the factory is stored, and the next call tries again.
     */
    public final synchronized BaseDbOpenHelper get(DbType dbType, Object argument) {
        BaseDbOpenHelper helper = (BaseDbOpenHelper) this.helpers.get(dbType);
        if (helper == null) {
            synchronized (this) {
                helper = (BaseDbOpenHelper) this.helpers.get(dbType);
                if (helper == null) {
                    helper = this.factory.create(dbType, argument);
                    this.helpers.put(dbType, helper);
                }
            }
        }
        return helper;
    }

    /**
     * Empties the map under the lock and closes the helpers outside it; a later get creates new
     * helpers.
     */
    public final void closeAll() {
        List clone;
        synchronized (this) {
            clone = new ArrayList(this.helpers.values());
            this.helpers.clear();
        }
        for (BaseDbOpenHelper helper : (List<BaseDbOpenHelper>) clone) {
            if (helper != null) {
                helper.close();
            }
        }
    }
}

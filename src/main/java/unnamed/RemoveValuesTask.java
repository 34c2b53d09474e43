/*
 * Background task that deletes a list of keys through DbBackedCache.removeAll, clearing their
 * cached copies and deleting them in one database transaction, and returns null from execute2.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * @see DbBackedCache#removeAll
 */
public final class RemoveValuesTask extends AbstractLineAtTask {
    private final SQLiteDatabase database;
    private final DbBackedCache cache;
    private final List<StoreKey> keys;
    
    @Override
    protected final Object execute2() {
        this.cache.removeAll(this.database, this.keys);
        return null;
    }
    
	public RemoveValuesTask(SQLiteDatabase database, DbBackedCache cache, List<StoreKey> keys) {
		this.database = database;
		this.cache = cache;
		this.keys = keys;
	}

}

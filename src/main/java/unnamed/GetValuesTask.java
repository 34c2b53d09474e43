/*
 * Background task that reads a list of keys through DbBackedCache.getAll and returns the resulting
 * KeyValueBatch from execute2; the database and keys are fixed at construction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * @see DbBackedCache#getAll
 */
public final class GetValuesTask extends AbstractLineAtTask {
    private final SQLiteDatabase database;
    private final DbBackedCache cache;
    private final List<StoreKey> keys;
    
    @Override
    protected final Object execute2() {
        return this.cache.getAll(database, this.keys);
    }
    
	public GetValuesTask(SQLiteDatabase database, DbBackedCache cache, List<StoreKey> keys) {
		this.database = database;
		this.cache = cache;
		this.keys = keys;
	}

}

/*
 * Background task that writes a whole KeyValueBatch through DbBackedCache.putAll in one database
 * transaction and returns null from execute2.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * @see DbBackedCache#putAll
 */
public final class PutValuesTask extends AbstractLineAtTask {
    private final SQLiteDatabase database;
    private final DbBackedCache cache;
    private final KeyValueBatch batch;
    
    @Override
    protected final Object execute2() {
        this.cache.putAll(this.database, this.batch);
        return null;
    }
    
	public PutValuesTask(SQLiteDatabase database, DbBackedCache cache, KeyValueBatch batch) {
		this.database = database;
		this.cache = cache;
		this.batch = batch;
	}

}

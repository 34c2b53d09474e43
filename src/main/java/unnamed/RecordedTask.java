/*
 * Runs a subclass's doWork on a background thread. When recordId is not negative, it first passes
 * recordId and the current time to RecordQueries.updateCount on the main database. The value
 * doWork returns is discarded, so doInBackground always returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class RecordedTask extends BackgroundTask {

	private final int recordId;
	private final SyncTaskType listener2;

	protected RecordedTask(int recordId, SyncTaskType listener2) {
		super();
		this.recordId = recordId;
		this.listener2 = listener2;
	}

	@Override
	public final Object doInBackground() {
		// A negative recordId skips the database call, so callers can pass -1 for work that needs
		// no record.
		if (recordId >= 0) {
			SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
			RecordQueries.updateCount(db, recordId, System.currentTimeMillis());
		}

		try {
			doWork();
			return null;
		}
		catch (Exception e) {
			throw e;
		}
	}

	public abstract Object doWork();
}

/*
 * Reads and writes rows of a task table described by TaskColumns. Rows are listed by priority and
 * then timestamp, probed for existence, deleted by id, and given a new count. insertRecord stores
 * the type and priority codes, the params map and a timestamp.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class RecordQueries {

	private static String columns;


	public static final Cursor queryAll(SQLiteDatabase sqLiteDatabase) {
		// The order text depends only on column names, so it is built once and cached.
		if (columns == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(TaskColumns.PRIORITY.name).append(",").append(TaskColumns.TIMESTAMP.name);
			columns = sb.toString();
		}
		return TaskColumns.TABLE.select(sqLiteDatabase).column(TaskColumns.ID).column(TaskColumns.TYPE).column(TaskColumns.PRIORITY).column(TaskColumns.PARAMS).column(TaskColumns.TIMESTAMP).column(TaskColumns.COUNT).orderBy(columns).query();
	}

	private static boolean hasAnyRow(SQLiteDatabase sqLiteDatabase) {
		Cursor cursor = null;
		try {
			cursor = TaskColumns.TABLE.select(sqLiteDatabase).column(TaskColumns.ID).query();
			// moveToFirst is true only when at least one row exists; the cursor is closed in
			// finally before the result is returned.
			boolean flag = cursor.moveToFirst();
			return flag;
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	public static final boolean hasEntries() {
		// Checks the main database obtained from DatabaseManager.
		return hasAnyRow(DatabaseManager.getDatabase(DbType.MAIN));
	}

	public static final long countByKey(SQLiteDatabase sqLiteDatabase, int i) {
		// Deletes the row whose ID equals i and returns how many rows were removed.
		return TaskColumns.TABLE.delete(sqLiteDatabase).where(TaskColumns.ID.selection(), new String[]{String.valueOf(i)}).execute();
	}

	public static final long updateCount(SQLiteDatabase sqLiteDatabase, int i, long l) {
		// Sets COUNT to l on the row with ID i and returns the affected-row count.
		return TaskColumns.TABLE.update(sqLiteDatabase).putValue(TaskColumns.COUNT, l).where(TaskColumns.ID.selection(), new String[]{String.valueOf(i)}).execute();
	}

	public static final long insertRecord(SQLiteDatabase sqLiteDatabase, SyncTaskType type, PermanentTaskPriority priority, Map map, long l) {
		// COUNT is not set here, so it keeps whatever value the table gives new rows.
		return TaskColumns.TABLE.insert(sqLiteDatabase).value(TaskColumns.TYPE, type.getCode()).value(TaskColumns.PRIORITY, priority.getCode()).value(TaskColumns.PARAMS, map).value(TaskColumns.TIMESTAMP, l).execute();
	}
}

package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class RecordQueries {

	private static String columns;


	/**
	 * Returns every row ordered by priority, then timestamp. The order string is built on the
	 * first call and reused after that.
	 */
	public static final Cursor queryAll(SQLiteDatabase sqLiteDatabase) {
		if (columns == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(TaskColumns.priority.name).append(",").append(TaskColumns.timestamp.name);
			columns = sb.toString();
		}
		return TaskColumns.table.select(sqLiteDatabase).column(TaskColumns.id).column(TaskColumns.type).column(TaskColumns.priority).column(TaskColumns.params).column(TaskColumns.timestamp).column(TaskColumns.count).orderBy(columns).query();
	}

	/**
	 * True when the table holds at least one row. The cursor is closed even if the query throws.
	 */
	private static boolean hasAnyRow(SQLiteDatabase sqLiteDatabase) {
		Cursor cursor = null;
		try {
			cursor = TaskColumns.table.select(sqLiteDatabase).column(TaskColumns.id).query();
			boolean flag = cursor.moveToFirst();
			return flag;
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	public static final boolean hasEntries() {
		return hasAnyRow(DatabaseManager.getDatabase(DbType.MAIN));
	}

	/**
	 * Deletes the rows whose id matches and returns the number of rows removed.
	 */
	public static final long countByKey(SQLiteDatabase sqLiteDatabase, int i) {
		return TaskColumns.table.delete(sqLiteDatabase).where(TaskColumns.id.selection(), new String[]{String.valueOf(i)}).execute();
	}

	public static final long updateCount(SQLiteDatabase sqLiteDatabase, int i, long l) {
		return TaskColumns.table.update(sqLiteDatabase).putValue(TaskColumns.count, l).where(TaskColumns.id.selection(), new String[]{String.valueOf(i)}).execute();
	}

	/**
	 * Stores the type and priority codes rather than the enum constants.
	 */
	public static final long insertRecord(SQLiteDatabase sqLiteDatabase, SyncTaskType type, TaskPriority2 priority, Map map, long l) {
		return TaskColumns.table.insert(sqLiteDatabase).value(TaskColumns.type, type.getCode()).value(TaskColumns.priority, priority.getCode()).value(TaskColumns.params, map).value(TaskColumns.timestamp, l).execute();
	}
}

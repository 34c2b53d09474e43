/*
 * Maps each host string to an integer id in one SQLite table, adding a row the first time a host
 * is seen. getOrInsertId selects by host. On a miss it inserts the host and selects again to read
 * the auto-incremented id. LocalStorageDbHelper creates this table through TableScheme and builds
 * per-channel table names from the id.
 */
package jp.quatenex.line.android.channel.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.Column;
import unnamed.ColumnType;
import unnamed.Table;
import unnamed.TableScheme;

final class ChannelTable extends TableScheme {
	public static final Column idColumn = Column.newBuilder("id", ColumnType.INTEGER).primaryKey().autoIncrement().build();
	public static final Column hostColumn = Column.newBuilder("host", ColumnType.TEXT).build();
	public static final Table tableDefinition = Table.builder("channel_tablename").addColumn(idColumn).addColumn(hostColumn).build();

	private final LocalStorageDbHelper dbHelper;
	
	
	public ChannelTable(LocalStorageDbHelper dbHelper) {
		super(tableDefinition.name, tableDefinition.createSql());
		this.dbHelper = dbHelper;
	}
	
	public final int getOrInsertId(String host) {
		String[] whereArgs = new String[] {host};
		Cursor cursor = null;
		// The result stays -1 when neither select finds a row or when any step throws; exceptions
		// are printed, not rethrown.
		int val = -1;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		try {
			cursor = tableDefinition.select(db).addColumn(idColumn).addColumn(hostColumn).where(hostColumn.getWhereClause(), whereArgs).query();
			if (cursor == null || !cursor.moveToFirst()) {
				// The first cursor is closed here before it is replaced, because finally only
				// closes whichever cursor the variable holds last.
				if (cursor != null) {
					cursor.close();
				}
				tableDefinition.insert(db).putValue(hostColumn, host).insert();
				cursor = tableDefinition.select(db).addColumn(idColumn).addColumn(hostColumn).where(hostColumn.getWhereClause(), whereArgs).query();
				if (cursor != null && cursor.moveToFirst()) {
					val = idColumn.getIntOr(cursor, -1);
				}
			} else {
				String hostFromDb = hostColumn.getString(cursor);
				val = idColumn.getIntOr(cursor, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return val;
	}
}

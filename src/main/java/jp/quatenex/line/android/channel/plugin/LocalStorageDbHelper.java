/*
 * Opens the channel local-storage SQLite database and owns the ChannelTable that gives channel ids
 * their numbers. getTableName turns a channel id into a storage table name. tableExists probes for
 * a table by querying it.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LocalStorageDbHelper extends SQLiteOpenHelper {

	private ChannelTable channelTable;
	
	public LocalStorageDbHelper(Context context) {
		super(context, "channel_localstorage.db", null, 4);
		this.channelTable = new ChannelTable(this);
	}
	
	public final void onCreate(SQLiteDatabase db) {
		this.channelTable.createTable(db);
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.channelTable.createTable(db);
	}
	
	/**
	 * Any exception from the query, for example when no such table exists, leaves the result
	 * false.
	 */
	public final boolean tableExists(String name) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.query(name, null, null, null, null, null, null);
			exists = true;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return exists;
	}

	// each channel gets its own storage table, named "ls" + its row id
	public final String getTableName(String channelId) {
		// When getOrInsertId fails it returns -1, which gives the name "ls-1".
		int id = this.channelTable.getOrInsertId(channelId);
		return "ls" + id;
	}
	
	public static void deleteDatabase(Context context) {
		context.deleteDatabase("channel_localstorage.db");
	}
	
	
}

/*
 * Stores key/value string pairs for one channel in that channel's own SQLite table. Each call
 * answers with a JSON object whose "result" is 1 or 0. The constructor builds the table definition
 * from the given name, and each method opens the database through the shared helper. setItems
 * writes through putValue, which updates an existing key or inserts a new one, and existsItem
 * reuses getItems. Many failures are caught and turned into result codes rather than thrown.
 */
package jp.quatenex.line.android.channel.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.quatenex.line.android.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Column;
import unnamed.ColumnType;
import unnamed.StringUtils;
import unnamed.Table;
import unnamed.TableScheme;

public final class LocalStorageTable extends TableScheme {
	
	/**
	 * key is the primary key, so each key holds at most one data value.
	 */
	public static final Column keyColumn = Column.newBuilder("key", ColumnType.TEXT).primaryKey().build();
	public static final Column dataColumn = Column.newBuilder("data", ColumnType.TEXT).build();
    
	private final LocalStorageDbHelper dbHelper;
	public final Table tableDefinition;
	
	public LocalStorageTable(LocalStorageDbHelper dbHelper, String tableName) {
		// The same two-column schema is built twice: once for TableScheme's create SQL and once
		// kept in tableDefinition for queries.
		super(tableName, Table.builder(tableName).addColumn(keyColumn).addColumn(dataColumn).build().createSql());
		this.dbHelper = dbHelper;
		this.tableDefinition = Table.builder(tableName).addColumn(keyColumn).addColumn(dataColumn).build();
	} 


	
	public final JSONObject getAll() throws JSONException {
		JSONObject object = new JSONObject();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			cursor = tableDefinition.select(db).addColumn(keyColumn).query();
			// An empty table leaves "data" out of the reply entirely, while a failed query sets it
			// to an empty array; result is 1 either way.
			if (cursor.moveToFirst()) {
				JSONArray jsonArray = new JSONArray();
				do {
					jsonArray.put(keyColumn.getString(cursor));
				} while (cursor.moveToNext());
				object.put("data", jsonArray);
			}
		} catch (Exception e) {
			object.put("data", new JSONArray());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		object.put("result", 1);
		return object;
	}
	
    /**
     * Missing "key" or "value" fields read as empty strings through optString. Any exception
     * thrown by putValue is swallowed and reported as false.
     */
    private boolean setItemFromObject(JSONObject object) {
        boolean result = false;
        try {
            result = this.putValue(object.optString("key"), object.optString("value"));
        } catch (Exception e) {
        }

        return result;
    }

	private boolean putValue(String key, String value) {
		boolean result = false;
		Cursor cursor = null;
		
		// An empty key skips all database work and returns false.
		if (!StringUtils.isEmpty(key)) {
			try {
	 			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	 			String[] whereArgs = new String[] {key};
 				// Looks the key up first to choose between updating the existing row and inserting
 				// a new one.
 				cursor = tableDefinition.select(db).addColumn(keyColumn).where(keyColumn.getWhereClause(), whereArgs).query();
 				if (cursor.moveToFirst()) {
 					tableDefinition.update(db).putValue(dataColumn, (Object) value).where(keyColumn.getWhereClause(), whereArgs).execute();
 				} else {
 					// insertOrThrow raises on failure. The exception leaves putValue after the
 					// cursor is closed, and setItemFromObject turns it into false.
 					tableDefinition.insert(db).putValue(keyColumn, key).putValue(dataColumn, value).insertOrThrow();
 				}
	 		} finally {
	 			if (cursor != null) {
	 				cursor.close();
	 			}
			}
			// Reached only when the update or insert finished without throwing.
			result = true;
		}
		
		
		return result;
	}

	
	/**
	 * "result" is 1 only when every item is stored, and an empty array gives result 0. A
	 * non-object element makes getJSONObject throw.
	 */
	public final JSONObject setItems(JSONArray jsonArray) throws JSONException {
        JSONObject object = new JSONObject();
		if (jsonArray.length() == 0) {
			object.put("result", 0);
		} else {
	        boolean result = true;
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				// &= still calls setItemFromObject for every item, so later items are written even
				// after one fails. For example, items that succeed, fail, succeed give result 0
				// with the first and third stored.
				result &= this.setItemFromObject(o);
			}
			object.put("result", result ? 1 : 0);
			object.put("message", "");
		}
		return object;
	}
	
	
	public final JSONObject getItems(JSONArray jsonArray) throws JSONException {
		JSONObject object = new JSONObject();
		Cursor cursor = null;
		JSONArray newArray = null;
		try {
			List<String> keys = JsonUtils.toStringList(jsonArray);
			
			if (keys.size() == 0) {
				object.put("result", 0);
				return object;
			}
			
			// "key in(?,?,...)" with one placeholder per key
			StringBuilder selection = new StringBuilder();
			selection.append(keyColumn.name).append(" in(");
			for (int i = 0; i < keys.size(); i++) {
				selection.append("?,");
			}
			// Drops the trailing comma; for two keys the clause becomes "key in(?,?)".
			selection.delete(selection.length() - 1, selection.length());
			selection.append(")");
			
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			cursor = tableDefinition.select(db).addColumn(keyColumn).addColumn(dataColumn).where(selection.toString(), keys.toArray(new String[0])).query();

			// Keys that are not stored are simply absent from data, so data can hold fewer entries
			// than the keys requested.
			if (cursor.moveToFirst()) {
				newArray = new JSONArray();
				do {
					JSONObject item = new JSONObject().put("key", keyColumn.getString(cursor)).put("value", dataColumn.getString(cursor));
					newArray.put(item);
				} while (cursor.moveToNext());
				object.put("result", 1);
				object.put("data", newArray);
			} else {
				object.put("result", 1);
				object.put("data", new JSONArray());
			}
		} catch (Exception e) {
			// A failed conversion or query is reported the same way as no matches: result 1 with
			// empty data.
			object.put("result", 1);
			object.put("data", new JSONArray());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return object;
	}
	
	
	
	/**
	 * Once keys are non-empty, it reports result 1 only if the delete succeeded.
	 */
	public final JSONObject removeItems(JSONArray jsonArray) throws JSONException {
		JSONObject object = new JSONObject();
		int result = 1;
		try {
			List<String> keys = JsonUtils.toStringList(jsonArray);
			if (keys.size() == 0) {
				object.put("result", 0);
				return object;
			}
			
			// "key in(?,?,...)" with one placeholder per key
			StringBuilder selection = new StringBuilder();
			selection.append(keyColumn.name).append(" in(");
			for (int i = 0; i < keys.size(); i++) {
				selection.append("?,");
			}
			selection.delete(selection.length() - 1, selection.length());
			selection.append(")");
			
 			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
 			// Requested keys that are not stored are ignored by the delete and do not change the
 			// result.
 			tableDefinition.delete(db).where(selection.toString(), keys.toArray(new String[0])).execute();
		} catch (Exception e) {
			result = 0;
		}

		object.put("message", "");
		object.put("result", result);
		
		return object;
	}
	
	
	public final JSONObject existsItem(String key) throws JSONException {
		JSONObject object = new JSONObject();
		
		if (StringUtils.isEmpty(key)) {
			object.put("result", 0);
			return object;
		}
		
		try {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(key);
			// Asks getItems for just this key. Because key is the primary key, at most one row can
			// come back, and exist is true only when exactly one does.
			JSONObject json = getItems(jsonArray);
			object.put("result", 1);
			JSONArray array = json.optJSONArray("data");
			if (array != null) {
				object.put("exist", (array.length() == 1));
			} else {
				object.put("exist", false);
			}
		} catch (Exception e) {
			// When getItems throws, "result" is never set and exist is false.
			object.put("exist", false);
		}
		
		return object;
	}
	
	
	/**
	 * A null where clause deletes every row. Result is 0 when the delete throws.
	 */
	public final JSONObject clearItems() throws JSONException {
		JSONObject object = new JSONObject();
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			tableDefinition.delete(db).where(null, null).execute();
			object.put("result", 1);
		} catch (Exception e) {
			object.put("result", 0);
		}
		
		object.put("message", "");
		return object;
	}



}

/*
 * Collects column values into a ContentValues and writes them as one new row with
 * SQLiteDatabase.insert or insertOrThrow. Each value passes through the column's encryptor, if
 * any, and is then stored according to its ColumnType: maps are flattened to tab-separated text,
 * and dates and booleans are turned into numbers. After the insert, the table is marked updated in
 * TableUpdateTimes when that table is tracked.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * データを挿入するためのクエリ.
 * {@link Table#insert(SQLiteDatabase)} によって取得してください。
 */
public final class InsertQuery {
    private final Table table;
    private final SQLiteDatabase db;
    private final ContentValues values = new ContentValues();
    private String nullColumnHack;

    /**
     * コンストラクタ.
     * 
     * @param table {@link Table} インスタンス
     * @param db {@link SQLiteDatabase} instance
     */
    InsertQuery(Table table, SQLiteDatabase db) {
        this.db = db;
        this.table = table;
    }

    /**
     * 挿入する情報を設定する.
     * 
     * @param value 挿入する情報
     * @return this
     */
    public final InsertQuery put(FieldValue value) {
        // Expression values are written as raw strings, skipping both the encryptor and the type
        // switch in putValue.
        if (value.isExpression) {
            Column col = value.field;
            String str = (String) value.value;

            values.put(col.name, str);
        } else {
            putValue(value.field, value.value);
        }
        return this;
    }

    /**
     * 指定されたカラムの値にオブジェクトをセットする.
     * 
     * @param col　カラム
     * @param value オブジェクト
     * @return this
     */
    public final InsertQuery putValue(Column col, Object value) {
        Object fieldValue = value;

        // Encoding comes first, so for an encrypted column the encoded result must match the
        // column type: String for TEXT, byte[] for BLOB.
        if (col.encryptor != null) {
            fieldValue = col.encryptor.encode(value);
        }

        // A value whose runtime type does not match its case throws ClassCastException, except in
        // REAL, where a failed Double cast is logged and the column is left out.
        switch (col.type) {
        case BLOB:
            values.put(col.name, (byte[]) fieldValue);
            break;
        case INTEGER:
            values.put(col.name, (Integer) fieldValue);
            break;
        case LONG:
            values.put(col.name, (Long) fieldValue);
            break;

        case REAL:
            if (fieldValue instanceof Float) {
                values.put(col.name, (Float) fieldValue);
            } else {
                try {
                    values.put(col.name, (Double) fieldValue);
                } catch (Exception e) {
                    Log.e(getClass().toString(), "failed cast to double.(" + fieldValue + ")", e);
                }
            }
            break;

        case TEXT:
            values.put(col.name, (String) fieldValue);
            break;

        case MAP:
            // Non-Map values are skipped silently. Tabs are removed from keys and values so
            // Column.getMap can split on them; {a=b, c=d} becomes "a\tb\tc\td" in map iteration
            // order, and a null key or value is written as the text null.
            if (fieldValue instanceof Map) {
                Map d = (Map) fieldValue;
                try {
                    StringBuilder buf = new StringBuilder();
                    for (Iterator iter = d.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String val = (String) entry.getValue();
                        buf.append((key != null) ? key.replace("\t", "") : null).append("\t")
                                .append((val != null) ? val.replace("\t", "") : null).append("\t");
                    }
                    // Drops the trailing tab; an empty map is stored as an empty string.
                    if (buf.length() > 0) {
                        buf.delete(buf.length() - 1, buf.length());
                    }
                    values.put(col.name, buf.toString());
                } catch (Exception e) {
                    Log.e(getClass().toString(), "failed cast to map of strings.(" + fieldValue + ")", e);
                }
            }
            break;

        case DATE:
            // Stored as epoch milliseconds; a null Date stores NULL.
            values.put(col.name, TableScheme.toMillis((Date) fieldValue));
            break;
        case BOOLEAN:
            // true becomes 1 and false becomes 0; a null Boolean throws NullPointerException when
            // unboxed.
            values.put(col.name, ((Boolean) fieldValue) ? Integer.valueOf(1) : Integer.valueOf(0));
            break;
        default:
            // 何もしない
        }
        return this;
    }

    public final InsertQuery set(Column col, Object value) {
        return putValue(col, value);
    }

    public final InsertQuery value(Column col, Object value) {
        return putValue(col, value);
    }

    /**
     * Uses insert, not insertOrThrow, so a failed insert comes back as -1 instead of an exception.
     */
    public final long execute() {
        return insert();
    }

    /**
     * 実行する.
     * 
     * @return 挿入されたレコードID
     */
    public final long insert() {
        final String tableName = this.table.name;
        final long rowId = this.db.insert(tableName, nullColumnHack, values);

        TableUpdateTimes notifier = TableUpdateTimes.getInstance();
        if (notifier.isTracked(tableName)) {
            notifier.markUpdated(tableName);
        }
        return rowId;
    }

    /**
     * 実行する.エラーとなる場合例外を発生させる.
     * 
     * @return 挿入されたレコードID
     * @throws android.database.SQLException
     */
    public final long insertOrThrow() {
        final String tableName = this.table.name;
        // Throws android.database.SQLException on failure, so the tracking step below runs only
        // after a successful insert.
        final long rowId = this.db.insertOrThrow(tableName, nullColumnHack, values);

        TableUpdateTimes notifier = TableUpdateTimes.getInstance();
        if (notifier.isTracked(tableName)) {
            notifier.markUpdated(tableName);
        }
        return rowId;
    }
}

/*
 * Collects column values into a ContentValues and applies them with SQLiteDatabase.update to the
 * rows matched by an optional where clause. Values go through the same encryption and per-type
 * conversion as inserts, while expression values are written unchanged. execute skips the database
 * when nothing was set. It marks the table in TableUpdateTimes only when that table is tracked and
 * at least one row actually changed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * データを更新するためのクエリ.
 * {@link Table#update(SQLiteDatabase)} によって取得してください。
 */
public final class UpdateQuery {
    private final Table table;
    private final SQLiteDatabase db;
    private final ContentValues values = new ContentValues();
    /** where句. */
    private String whereClause;
    /** where句引数. */
    private String[] whereArgs;

    /**
     * コンストラクタ.
     * 
     * @param table  {@link Table} インスタンス
     * @param db {@link SQLiteDatabase} instance
     */
    UpdateQuery(Table table, SQLiteDatabase db) {
        this.table = table;
        this.db = db;
    }

    /**
     * 更新する複数の情報をまとめてセットする.
     * 
     * @param list 更新する情報
     * @return this
     */
    public final UpdateQuery putAll(List list) {
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            // Every element must be a FieldValue; anything else throws ClassCastException partway
            // through, with the earlier values already set.
            put((FieldValue) iter.next());
        }

        return this;
    }

    /**
     * 更新する情報を設定する.
     * 
     * @param value 更新する情報
     * @return this
     */
    public final UpdateQuery put(FieldValue value) {
        // 文字列の場合
        if (value.isExpression) {
            // Bypasses the encryptor and the type switch, so the string is stored as given, even
            // for encrypted columns.
            putString(value.field, (String) value.value);
        } else {
            putValue(value.field, value.value);
        }

        return this;
    }

    /**
     * 指定されたカラムの値に文字列をセットする.
     * 
     * @param col　カラム
     * @param value 文字列
     * @return this
     */
    public final UpdateQuery putString(Column col, String value) {
        values.put(col.name, value);
        return this;
    }

    /**
     * 指定されたカラムの値にオブジェクトをセットする.
     * 
     * @param col　カラム
     * @param value オブジェクト
     * @return this
     */
    public final UpdateQuery putValue(Column col, Object value) {
        Object fieldValue = value;

        // Encoded before the type switch, so encode must return a String for an encrypted TEXT
        // column and a byte[] for a BLOB column.
        if (col.encryptor != null) {
            fieldValue = col.encryptor.encode(value);
        }

        // Mismatched runtime types throw ClassCastException, except in REAL, where a failed Double
        // cast is only logged and the column is not updated.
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
            // Same tab-separated layout that Column.getMap reads back; a non-Map value leaves the
            // column out of the update.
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
            // Epoch milliseconds; a null Date becomes NULL.
            values.put(col.name, TableScheme.toMillis((Date) fieldValue));
            break;
        case BOOLEAN:
            // A null Boolean throws NullPointerException here.
            values.put(col.name, ((Boolean) fieldValue) ? Integer.valueOf(1) : Integer.valueOf(0));
            break;
        default:
            // 何もしない
        }
        return this;
    }

    public final UpdateQuery set(Column col, Object value) {
        return putValue(col, value);
    }

    /**
     * 絞込み句を設定する.
     * 
     * @param whereClause where句
     * @param whereArg where句引数
     * @return this
     */
    public final UpdateQuery where(String whereClause, String[] whereArg) {
        // A null clause makes SQLiteDatabase.update change every row of the table.
        this.whereClause = whereClause;
        this.whereArgs = whereArg;
        return this;
    }

    /**
     * 実行する.
     * 
     * @return 更新件数
     */
    public final int execute() {
        int result = 0;

        // valueがセットされている場合
        if (this.values.size() > 0) {
            String tableName = this.table.name;
            // whereArgs bind to the ? placeholders in order; the result is the number of rows
            // changed.
            result = this.db.update(tableName, this.values, this.whereClause, this.whereArgs);

            TableUpdateTimes notifier = TableUpdateTimes.getInstance();
            // Unlike insert and delete, the mark also needs at least one changed row.
            if (notifier.isTracked(tableName) && result > 0) {
                notifier.markUpdated(tableName);
            }
        }

        return result;
    }
}

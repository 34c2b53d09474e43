/*
 * Keeps single application settings in four key-value tables split by storage type, and each
 * GeneralKey's typeCode picks its table. Reads run a raw SELECT through queryValue against the
 * readable database and take column 0 of the first row. Every setter fills a ContentValues with a
 * value and hands it to upsert, which updates the row for the key's name and inserts only when
 * nothing was updated. Booleans, ints and longs share the integer table, with booleans stored as 1
 * or 0.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.quatenex.line.android.AppConfig;

public final class GeneralKeyValueStore {
    private static final String TABLE_INT = "key_value_int";
    private static final String TABLE_REAL = "key_value_real";
    private static final String TABLE_TEXT = "key_value_text";
    private static final String TABLE_BLOB = "key_value_blob";

    public static void clearAll() {
        // Deletes every row from each of the four tables but keeps the tables themselves.
        String[] tables = {TABLE_BLOB, TABLE_INT, TABLE_REAL, TABLE_TEXT};
        SQLiteDatabase writableDb = DatabaseManager.getWritableDatabase(DbType.GENERAL_KV);
        for (String str : tables) {
            writableDb.delete(str, null, null);
        }
    }

    // A key without a stored row reads as true.
    public static boolean getBoolean(GeneralKey generalKey) {
        Cursor cursor = null;
        try {
            cursor = queryValue(generalKey);
            return !cursor.moveToFirst() || cursor.getInt(0) == 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A key with no stored row reads as 0.
     */
    public static int getInt(GeneralKey generalKey) {
        int i = 0;
        Cursor cursor = null;
        try {
            cursor = queryValue(generalKey);
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return i;
    }

    /**
     * A key with no stored row reads as defaultValue.
     */
    public static long getLong(GeneralKey generalKey, long defaultValue) {
        Cursor cursor = null;
        try {
            cursor = queryValue(generalKey);
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getString(GeneralKey generalKey, String str) {
        Cursor cursor = null;
        String string;
        try {
            cursor = queryValue(generalKey);
            // A missing row returns the given default, but a row holding NULL returns null rather
            // than the default.
            string = !cursor.moveToFirst() ? str : cursor.isNull(0) ? null : cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return string;
    }

    public static void setBoolean(GeneralKey generalKey, boolean z) {
        // A capacity of 2 leaves room for the value plus the key column that upsert adds when it
        // has to insert.
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("value", Integer.valueOf(z ? 1 : 0));
        upsert(generalKey, contentValues);
    }

    public static void setBlob(GeneralKey generalKey, byte[] bArr) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("value", bArr);
        upsert(generalKey, contentValues);
    }

    public static void setFloat(GeneralKey generalKey, float f) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("value", Float.valueOf(f));
        upsert(generalKey, contentValues);
    }

    public static void setInt(GeneralKey generalKey, int i) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("value", Integer.valueOf(i));
        upsert(generalKey, contentValues);
    }

    public static void setLong(GeneralKey generalKey, long j) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("value", Long.valueOf(j));
        upsert(generalKey, contentValues);
    }

    public static void setString(GeneralKey generalKey, String str) {
        ContentValues contentValues = new ContentValues(2);
        if (str == null) {
            // A null string is stored as an explicit NULL, which getString later returns as null
            // instead of its default.
            contentValues.putNull("value");
        } else {
            contentValues.put("value", str);
        }
        upsert(generalKey, contentValues);
    }

    /**
     * Deletes from the table chosen by the key's type, so afterwards the getters return their
     * missing-row defaults.
     */
    public static void remove(GeneralKey generalKey) {
        DatabaseManager.getWritableDatabase(DbType.GENERAL_KV).delete(getTableName(generalKey), "key=?", new String[]{generalKey.name()});
    }

    private static Cursor queryValue(GeneralKey generalKey) {
        // The pooled builder is released right after toString, so nothing may touch it after that
        // point.
        StringBuilder obtain = StringBuilderPool.getInstance().obtain();
        String toString = obtain.append("SELECT value FROM ").append(getTableName(generalKey)).append(" WHERE key=?").toString();
        StringBuilderPool.getInstance().release(obtain);
        return DatabaseManager.getReadableDatabase(DbType.GENERAL_KV).rawQuery(toString, new String[]{generalKey.name()});
    }

    /**
     * The table depends only on the key's typeCode, not on which setter is called, so setString on
     * an integer-typed key writes into the integer table.
     */
    private static String getTableName(GeneralKey generalKey) {
        switch (generalKey.typeCode) {
            case 'b':
            case 'i':
            case 'l':
                return TABLE_INT;
            case 'f':
                return TABLE_REAL;
            case 's':
                return TABLE_TEXT;
            case 'y':
                return TABLE_BLOB;
            // An unknown typeCode is logged and treated as text.
            default:
                AppConfig.daoLog.warn("[{0}] illegal type : {1}", GeneralKeyValueStore.class.getSimpleName(), generalKey.typeCode);
                return TABLE_TEXT;
        }
    }

    private static void upsert(GeneralKey generalKey, ContentValues contentValues) {
        String name = generalKey.name();
        String tableName = getTableName(generalKey);
        SQLiteDatabase writableDatabase = DatabaseManager.getWritableDatabase(DbType.GENERAL_KV);
        // update returns the number of changed rows. Only when that number is 0 is the key added
        // and a row inserted, and insertOrThrow raises an exception if that insert fails.
        if (writableDatabase.update(tableName, contentValues, "key=?", new String[]{name}) <= 0) {
            contentValues.put("key", name);
            writableDatabase.insertOrThrow(tableName, null, contentValues);
        }
    }
}

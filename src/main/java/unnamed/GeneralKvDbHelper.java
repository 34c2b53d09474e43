/*
 * Opens a general key-value database under a name the caller chooses and gives it four tables, one
 * per value storage type, each mapping a TEXT primary key to a value. Upgrades simply run creation
 * again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class GeneralKvDbHelper extends BaseDbOpenHelper    {

    public GeneralKvDbHelper(Context context, String name, int version)    {
        super(context, DbType.GENERAL_KV, name, version);
    }

    @Override
    public final void createTables(SQLiteDatabase db)    {
createKeyValueTable(db, "key_value_blob" , "BLOB" );
createKeyValueTable(db, "key_value_int"  ,   "INTEGER");
createKeyValueTable(db, "key_value_real" ,    "REAL");
createKeyValueTable(db, "key_value_text" ,    "TEXT");
    }

    @Override
    public final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion)    {
        onCreate(db);
    }

    /**
     * Builds, for example, CREATE TABLE IF NOT EXISTS key_value_int(key TEXT PRIMARY KEY, value
     * INTEGER). IF NOT EXISTS lets this run again on a database that already has the tables.
     */
    private static void createKeyValueTable(SQLiteDatabase db, String tableName, String valueType)    {
        final StringBuilder s = StringBuilderPool.getInstance().obtain();

        s.append("CREATE TABLE IF NOT EXISTS ")
            .append(tableName)
            .append("(")
            .append("key TEXT PRIMARY KEY")
            .append(", ")
            .append("value")
            .append(" ")
            .append(valueType)
            .append(')');

        final String sql = s.toString();
        // The pooled builder goes back to the pool right after toString, so it must not be used
        // after this point.
        StringBuilderPool.getInstance().recycle(s);

        db.execSQL(sql);
    }

}

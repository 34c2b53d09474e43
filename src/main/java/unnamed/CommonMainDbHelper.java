/*
 * Opens the common main database and creates its account and kv tables from their schema classes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class CommonMainDbHelper extends BaseDbOpenHelper    {

    public CommonMainDbHelper(Context context, int version)    {
        super(context, DbType.COMMON_MAIN, DbType.COMMON_MAIN.name, version);
    }

    @Override
    public final void createTables(SQLiteDatabase db)    {
        new AccountTable().createTable(db);
        new KeyValueTable().createTable(db);
    }

    @Override
    public final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion)    {
        // Target versions up to 21 only need the tables to be created
        if (newVersion <= 21) {
            // For newVersion above 21 this method changes nothing.
            onCreate(db);
        }
    }
}

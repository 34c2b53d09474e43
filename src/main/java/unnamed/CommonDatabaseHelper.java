package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The shared COMMON_AT_CC database: the channel cookies of the accounts.
 */
public final class CommonDatabaseHelper extends BaseDbOpenHelper {

    public CommonDatabaseHelper(Context context, int version) {
        super(context, DbType.COMMON_AT_CC, DbType.COMMON_AT_CC.name, version);
    }

    @Override
    public final void createTables(SQLiteDatabase db) {
        new AtCcCookieTable().createTable(db);
    }

    @Override
    public final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}

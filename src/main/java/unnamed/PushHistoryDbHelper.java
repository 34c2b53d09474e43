/*
 * Open helper for the DbType.PUSH_HISTORY database, whose only table is PushHistoryTable.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class PushHistoryDbHelper extends BaseDbOpenHelper {

    public PushHistoryDbHelper(final Context context, final String instanceName, final int version) {
        super(context, DbType.PUSH_HISTORY, instanceName, version);
    }

    @Override
    public final void createTables(final SQLiteDatabase db) {
        new PushHistoryTable().createTable(db);
    }

    /**
     * Empty on purpose, so the schema stays as it is for every version change.
     */
    @Override
    public final void upgradeTables(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

}

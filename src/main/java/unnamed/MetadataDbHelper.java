/*
 * Open helper for the DbType.MA_SETTINGS database, whose only table is created from KeyValueTable.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class MetadataDbHelper extends BaseDbOpenHelper {

    public MetadataDbHelper(final Context context, final String instanceName, final int version) {
        super(context, DbType.MA_SETTINGS, instanceName, version);
    }

    @Override
    public final void createTables(final SQLiteDatabase db) {
        new KeyValueTable().createTable(db);
    }

    @Override
    public final void upgradeTables(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // oldVersion is not read: onCreate runs again only when the target version is 3 or lower,
        // so an upgrade to version 4 or higher changes nothing here.
        if (newVersion <= 3) {
            onCreate(db);
        }
    }
}

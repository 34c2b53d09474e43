/*
 * Opens the MAIN database and builds or upgrades its schema, creating each table scheme listed in
 * MIGRATIONS in array order.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class MainDatabaseHelper extends BaseDbOpenHelper {
    private static final TableScheme[] MIGRATIONS = new TableScheme[]{new AccountTable(), new ChatSchema(), new ObsMessageTable(), new SettingTable(), new StickerSettingTable(), new StickerPackageTable(), new StickerTable(), new TaskColumns(), new ContactColumns(), new ChatFlagTable(), new ChatRoomColumns(), new ProductTable(), new SticonPackageTable(), new SticonTable(), new SticonSettingTable(), new HistoryTable(), new MemberSchema()};

    public MainDatabaseHelper(Context context, String str, int i) {
        super(context, DbType.MAIN, str, i);
    }

    @Override
    public final void createTables(SQLiteDatabase sQLiteDatabase) {
        for (TableScheme createTable : MIGRATIONS) {
            createTable.createTable(sQLiteDatabase);
        }
    }

    @Override
    public final void upgradeTables(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // A target version of 3 or lower reruns onCreate; higher targets go through
        // DatabaseMigrator with both versions, so an upgrade from 2 to 3 recreates while one from
        // 3 to 5 migrates.
        if (i2 <= 3) {
            onCreate(sQLiteDatabase);
        } else {
            DatabaseMigrator.migrate(sQLiteDatabase, i, i2);
        }
    }
}

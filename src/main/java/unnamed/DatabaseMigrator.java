package unnamed;

import android.database.sqlite.SQLiteDatabase;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class DatabaseMigrator {

    /** created while a migration runs, cleared when it ends */
    private static MigrationLock lock = null;

    /**
     * check database version and apply migration procedure (create table, transform data ...) for
     * each version number. (not single migration procedure for each version in one migration)
     * 
     * @note 常に古いバージョンからの更新を実行する。そのため、一度にversion1から4の更新を実行する場合でもversion2,version3,version4
     *       に対応するMigrationが実行される
     * 
     * @param oldVersion これより大きくてnewVersion以下までの範囲のMigrationが実行
     */
    public static final void migrate(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        try {
            
            ApplicationHolder.getApplication();
            // Steps run in ascending order from oldVersion + 1 through newVersion, so going from 2
            // to 5 visits 3, 4 and 5. Only version 4 has a step; every other version falls to
            // default.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                if (lock == null) {
                    lock = new MigrationLock();
                }
                Migration migrator = null;
                switch (version) {
                    case 4:
                        migrator = new MembersTableMigration();
                        break;

                    default:
                        // do nothing
                }
                if (migrator != null) {
                    migrator.apply(db);
                }
            }
        }
        finally {
            // Cleared in finally, so an exception thrown by a step still releases the lock.
            lock = null;
        }
    }
}

/*
 * A Runnable that opens the writable PUSH_HISTORY database and deletes push_history rows when it
 * runs; PushHistoryManager.deleteAllAsync sends it to a thread pool.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class PushHistoryDeleteTask implements Runnable {

    final PushHistoryManager owner;

    PushHistoryDeleteTask(final PushHistoryManager instance) {
        owner = instance;
    }

    @Override
    public final void run() {
        final SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.PUSH_HISTORY);
        // No where condition is set before execute, so the delete is not limited to any rows.
        PushHistoryTable.pushHistoryTable.delete(db)
                .execute();
    }

}

/*
 * Runs a full sync on the calling thread, then passes the id of the first stored FULL_SYNC row, if
 * there is one, to RecordQueries.countByKey. On any exception it stores a FULL_SYNC row unless one
 * already exists.
 */
package unnamed;

final class FullSyncRunnable implements Runnable {
    final PermanentTaskManager manager;

    FullSyncRunnable(PermanentTaskManager permanentTaskManager) {
        this.manager = permanentTaskManager;
    }

    @Override
    public final void run() {
        try {
            new FullSyncTask().doInBackground();
            int findTaskId = PermanentTaskManager.findTaskId(SyncTaskType.FULL_SYNC, null, null);
            if (findTaskId >= 0) {
                RecordQueries.countByKey(DatabaseManager.getWritableDatabase(DbType.MAIN), findTaskId);
            }
        } catch (Exception e) {
            PermanentTaskManager.enqueueFullSyncIfAbsent();
        }
    }
}

/*
 * Syncs one contact by mid, then passes the id of the first stored SYNC_CONTACT row whose "mid"
 * equals this mid to RecordQueries.countByKey. On any exception it stores such a row through
 * enqueueContactSync, which skips the insert if one is already present.
 */
package unnamed;

final class SyncContactRunnable implements Runnable {
    final PermanentTaskManager manager;
    private final String mid;

    SyncContactRunnable(PermanentTaskManager permanentTaskManager, String mid) {
        this.manager = permanentTaskManager;
        this.mid = mid;
    }

    @Override
    public final void run() {
        try {
            new SyncContactTask(this.mid).doInBackground();
            int findTaskId = PermanentTaskManager.findTaskId(SyncTaskType.SYNC_CONTACT, "mid", this.mid);
            if (findTaskId >= 0) {
                RecordQueries.countByKey(DatabaseManager.getWritableDatabase(DbType.MAIN), findTaskId);
            }
        } catch (Exception e) {
            PermanentTaskManager.enqueueContactSync(this.mid);
        }
    }
}

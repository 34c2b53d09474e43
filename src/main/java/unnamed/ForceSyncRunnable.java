/*
 * Runs one force sync on the thread that calls run, which for PermanentTaskManager is its
 * executor. It then looks up the stored FORCE_SYNC row with the same category, mid and action,
 * ignoring revision, and passes that row's id to RecordQueries.countByKey. If the sync or any
 * later step throws, the parameters are stored as a FORCE_SYNC row through enqueueForceSync, so
 * processPendingTasks can schedule the sync again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ForceSyncRunnable implements Runnable {
    final PermanentTaskManager manager;
    private final long revision;
    private final SyncCategory syncCategory;
    private final String mid;
    private final SyncAction syncAction;

    ForceSyncRunnable(PermanentTaskManager permanentTaskManager, long revision, SyncCategory syncCategory, String mid, SyncAction syncAction) {
        this.manager = permanentTaskManager;
        this.revision = revision;
        this.syncCategory = syncCategory;
        this.mid = mid;
        this.syncAction = syncAction;
    }

    @Override
    public final void run() {
        try {
            new ForceSyncTask(this.revision, this.syncCategory, this.mid, this.syncAction).doInBackground();
            // Keys and string forms must match what enqueueForceSync writes, or the lookup below
            // finds no row.
            Map hashMap = new HashMap();
            hashMap.put("revision", String.valueOf(this.revision));
            hashMap.put("sync_cat", String.valueOf(this.syncCategory.getValue()));
            hashMap.put("mid", this.mid);
            hashMap.put("sync_act", String.valueOf(this.syncAction.getValue()));
            int findTaskIdByParam = PermanentTaskManager.findTaskIdByParam(SyncTaskType.FORCE_SYNC, hashMap, "revision");
            if (findTaskIdByParam >= 0) {
                RecordQueries.countByKey(DatabaseManager.getWritableDatabase(DbType.MAIN), findTaskIdByParam);
            }
        } catch (Exception e) {
            PermanentTaskManager.enqueueForceSync(this.revision, this.syncCategory, this.mid, this.syncAction);
        }
    }
}

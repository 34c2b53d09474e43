/*
 * Schedules sync work in two ways: at once, on one background executor, or through task rows
 * stored in the main database. The request methods hand runnables to the executor; each runnable
 * runs its task directly and, on failure, stores a row through the matching enqueue method.
 * processPendingTasks later reads every row and queues one task per row on TaskQueueManager,
 * together with a TaskDoneCallback that carries the row id. The enqueue methods check for an
 * equivalent row before inserting. findTaskId and findMatchingTaskId scan the whole table in
 * order, and both close their cursor on return or exception.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class PermanentTaskManager {

    private static PermanentTaskManager instance;

    private final ExecutorService executor;
    private final Runnable fullSyncRunnable;

    /**
     * Lazy creation without a lock; the instance owns the executor that every request call submits
     * to.
     */
    public static final PermanentTaskManager getInstance() {
        if (instance == null)
            instance = new PermanentTaskManager();
        return instance;
    }

    private PermanentTaskManager() {
        // The request methods for full, contact and force syncs all share this executor from
        // createSingleThreadExecutor and hand it their runnables in call order.
        this.executor = ExecutorFactory.createSingleThreadExecutor();
        this.fullSyncRunnable = new FullSyncRunnable(this);
    }

    public final void requestFullSync() {
        // The same FullSyncRunnable object is reused for every request because it holds no
        // per-call state; two requests run the full sync twice.
        this.executor.execute(this.fullSyncRunnable);
    }

    public final void requestContactSync(String mid) {
        this.executor.execute(new SyncContactRunnable(this, mid));
    }

    public final void requestForceSync(long revision, SyncCategory syncCategory, String mid, SyncAction syncAction) {
        this.executor.execute(new ForceSyncRunnable(this, revision, syncCategory, mid, syncAction));
    }

    /**
     * Turns stored task rows back into queued work: each usable row becomes one task on
     * TaskQueueManager, with a TaskDoneCallback for its row id. Rows of an unknown type are only
     * logged, and rows with missing or unparsable parameters are passed over here. Exceptions
     * close the cursor and are rethrown.
     */
    public static void processPendingTasks() {
        Cursor cursor = null;
        try {
            cursor = RecordQueries.queryAll(DatabaseManager.getDatabase(DbType.MAIN));
            if (cursor.moveToFirst()) {
                do {
                    SyncTaskType taskType = SyncTaskType.fromIndex(TaskColumns.TYPE.getInt(cursor, -1));
                    int taskId = TaskColumns.ID.getInt(cursor, -1);
                    Map params = TaskColumns.PARAMS.getMap(cursor);
                    Long revision = null;
                    SyncCategory syncCategory = null;
                    SyncAction syncAction = null;
                    switch (taskType) {
                        case FULL_SYNC:
                            TaskQueueManager.getInstance().enqueueNormal(TaskKey.TYPE_3, new FullSyncTask(taskId), new TaskDoneCallback(taskId));
                            // Inside the do-while, continue jumps to the moveToNext test, so it
                            // advances to the next row just as leaving the switch does.
                            continue;
                        case FORCE_SYNC:
                            // A row is queued only if revision, category and action all parse; mid
                            // is passed on even when absent. For example, a revision of "abc"
                            // leaves revision null and the row is skipped.
                            if (params != null) {
                                String paramValue = (String) params.get("revision");
                                if (paramValue != null) {
                                    try {
                                        revision = Long.parseLong(paramValue);
                                    } catch (Exception e) {
                                        revision = null;
                                    }
                                }
                                paramValue = (String) params.get("sync_cat");
                                if (paramValue != null) {
                                    try {
                                        syncCategory = SyncCategory.fromValue(Integer.parseInt(paramValue));
                                    } catch (Exception e) {
                                        syncCategory = null;
                                    }
                                }
                                String mid = (String) params.get("mid");
                                paramValue = (String) params.get("sync_act");
                                if (paramValue != null) {
                                    try {
                                        syncAction = SyncAction.fromValue(Integer.parseInt(paramValue));
                                    } catch (Exception e) {
                                        syncAction = null;
                                    }
                                }
                                if (!(revision == null || syncCategory == null || syncAction == null)) {
                                    TaskQueueManager.getInstance().enqueueNormal(TaskKey.fromCompositeKey(revision.longValue(), syncCategory, mid, syncAction), new ForceSyncTask(revision.longValue(), syncCategory, mid, syncAction), new TaskDoneCallback(taskId));
                                }
                            }
                            break;
                        case SYNC_CONTACT:
                            if (params != null) {
                                String memberId = (String) params.get("mid");
                                if (memberId != null) {
                                    // The queue key comes from the mid alone.
                                    TaskQueueManager.getInstance().enqueueNormal(TaskKey.fromString(memberId), new SyncContactTask(taskId, memberId), new TaskDoneCallback(taskId));
                                    break;
                                }
                            }
                            break;
                        case DELETE_FILE:
                            if (params != null) {
                                String pathStr = (String) params.get("filename");
                                if (pathStr != null) {
                                    File f = new File(pathStr);
                                    // The path stored under "filename" is wrapped in a File as is;
                                    // nothing here checks that the file exists.
                                    TaskQueueManager.getInstance().enqueueNormal(TaskKey.fromFile(f), new DeleteFileTask(taskId, f), new TaskDoneCallback(taskId));
                                    break;
                                }
                            }
                            break;
                        default:
                            Log.w("PermanentTaskBO", "found undefined task. Type=" + taskType);
                            continue;
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Inserts at most one FULL_SYNC row: if any row of that type exists, whatever its parameters,
     * nothing is written.
     */
    public static void enqueueFullSyncIfAbsent() {
        if (findTaskId(SyncTaskType.FULL_SYNC, null, null) < 0) {
            enqueueTask(SyncTaskType.FULL_SYNC, PermanentTaskPriority.HIGH, null);
        }
    }

    /**
     * Removes duplicates by the "mid" parameter, so repeated failures for one contact leave a
     * single row. A null memberId matches no existing row, because findTaskId calls equals on the
     * stored value.
     */
    public static void enqueueContactSync(String memberId) {
        if (findTaskId(SyncTaskType.SYNC_CONTACT, "mid", memberId) < 0) {
            Map params = new HashMap();
            params.put("mid", memberId);
            enqueueTask(SyncTaskType.SYNC_CONTACT, PermanentTaskPriority.HIGH, params);
        }
    }

    /**
     * Parameters are stored as strings, with the enums stored by their getValue numbers, in the
     * form processPendingTasks parses back. The duplicate check ignores "revision". Example: a row
     * holding revision "10" with the same category, mid and action blocks this call for revision
     * 12, and the stored revision stays "10".
     */
    static void enqueueForceSync(long revision, SyncCategory syncCategory, String mid, SyncAction syncAction) {
        Map params = new HashMap();
        params.put("revision", String.valueOf(revision));
        params.put("sync_cat", String.valueOf(syncCategory.getValue()));
        params.put("mid", mid);
        params.put("sync_act", String.valueOf(syncAction.getValue()));
        if (findTaskIdByParam(SyncTaskType.FORCE_SYNC, params, "revision") < 0) {
            enqueueTask(SyncTaskType.FORCE_SYNC, PermanentTaskPriority.HIGH, params);
        }
    }

    /**
     * Each stored task gets the current wall-clock time; the result is whatever insertRecord
     * returns.
     */
    private static long enqueueTask(SyncTaskType taskType, PermanentTaskPriority priority, Map params) {
        return RecordQueries.insertRecord(DatabaseManager.getWritableDatabase(DbType.MAIN), taskType, priority, params, System.currentTimeMillis());
    }

    /**
     * Returns the id of the first row of taskType in cursor order, or -1 if there is none. With a
     * null paramKey any row of that type matches. Otherwise the row's params map must hold a
     * non-null value equal to expectedValue, so a null expectedValue matches nothing, and rows
     * with no params map are passed over.
     */
    static int findTaskId(SyncTaskType taskType, String paramKey, String expectedValue) {
        Cursor cursor = null;
        try {
            cursor = RecordQueries.queryAll(DatabaseManager.getDatabase(DbType.MAIN));
            if (cursor.moveToFirst()) {
                do {
                    if (SyncTaskType.fromIndex(TaskColumns.TYPE.getInt(cursor, -1)) == taskType) {
                        if (paramKey == null) {
                            int i = TaskColumns.ID.getInt(cursor, -1);
                            if (cursor != null) {
                                cursor.close();
                            }
                            return i;
                        }
                        Map params = TaskColumns.PARAMS.getMap(cursor);
                        if (params != null) {
                            String paramValue = (String) params.get(paramKey);
                            if (paramValue != null && paramValue.equals(expectedValue)) {
                                int i2 = TaskColumns.ID.getInt(cursor, -1);
                                if (cursor != null) {
                                    cursor.close();
                                }
                                return i2;
                            }
                        } else {
                            continue;
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Wraps the single key to ignore into the list that findMatchingTaskId expects.
     */
    static int findTaskIdByParam(SyncTaskType taskType, Map targetParams, String keyToIgnore) {
        List keysToIgnore = new ArrayList();
        keysToIgnore.add(keyToIgnore);
        return findMatchingTaskId(taskType, targetParams, keysToIgnore);
    }

    /**
     * Returns the id of the first row of taskType whose params equal targetParams once every
     * ignored key is dropped from copies of both maps; returns -1 if none does. Sizes are compared
     * before the keys are dropped, so the two maps must have the same number of entries counting
     * ignored ones. Example: a stored row {revision:"10", sync_cat:"2", mid:"u", sync_act:"1"}
     * matches a target with revision "12" and the other three entries equal.
     */
    private static int findMatchingTaskId(SyncTaskType taskType, Map targetParams, List keysToIgnore) {
        Cursor cursor = null;
        try {
            cursor = RecordQueries.queryAll(DatabaseManager.getDatabase(DbType.MAIN));
            if (cursor.moveToFirst()) {
                do {
                    if (SyncTaskType.fromIndex(TaskColumns.TYPE.getInt(cursor, -1)) == taskType) {
                        Map params = TaskColumns.PARAMS.getMap(cursor);
                        if (params != null) {
                            boolean isMatch;
                            if (params == null || targetParams == null) {
                                isMatch = false;
                            } else if (params.size() != targetParams.size()) {
                                isMatch = false;
                            } else {
                                // Working on copies keeps the removal of ignored keys from
                                // changing the stored map or the caller's map.
                                Map map1 = new HashMap(params);
                                Map map2 = new HashMap(targetParams);
                                for (Object ignoredKey : keysToIgnore) {
                                    map1.remove(ignoredKey);
                                    map2.remove(ignoredKey);
                                }
                                isMatch = map1.equals(map2);
                            }
                            if (isMatch) {
                                int i = TaskColumns.ID.getInt(cursor, -1);
                                if (cursor != null) {
                                    cursor.close();
                                }
                                return i;
                            }
                            continue;
                        } else {
                            continue;
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}

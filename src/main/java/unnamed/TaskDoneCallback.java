/*
 * Handed to TaskQueueManager with a stored task's row id; on a result, whose value it ignores, it
 * passes that id to RecordQueries.countByKey on the writable main database.
 */
package unnamed;

final class TaskDoneCallback implements BackgroundTaskResultCallback {
    private final int taskId;

    TaskDoneCallback(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void onResult(Object obj) {
        RecordQueries.countByKey(DatabaseManager.getWritableDatabase(DbType.MAIN), this.taskId);
    }
}

/*
 * Starts SyncManager with an ErrorCallback and returns null. An error reported later makes
 * ErrorCallback enqueue a full sync if none is present.
 */
package unnamed;

/**
 * 全同期．
 */
public final class FullSyncTask extends RecordedTask {

	public FullSyncTask() {
		super(-1, SyncTaskType.FULL_SYNC);
	}
	
	public FullSyncTask(int id) {
		super(id, SyncTaskType.FULL_SYNC);
	}

	@Override
	public final Object doWork() {
		SyncManager.getInstance().start(new ErrorCallback());
		return null;
	}

}

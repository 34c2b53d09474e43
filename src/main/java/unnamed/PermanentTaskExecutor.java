package unnamed;

public final class PermanentTaskExecutor extends jp.quatenex.line.android.service.PeriodicTask {

	private static final String TAG = "IREMgr.PermanentTaskExecutor";

	/**
	 * 記録がなければ6時間後に、記録がありかつ isResourceLow(0.7F) でなければ1時間後に次回実行時間を設定する。
	 * @param now 現在時刻
	 */
	@Override
	protected final void onDue(long now) {
		PermanentTaskManager.getInstance();
		// 6 hours without records, 1 hour with records; with records and low resources the next
		// run time stays unchanged.
		if (!RecordQueries.hasEntries()) {
			setNextRunTime(21600000L + now);
		} else if (!(isResourceLow(0.7F))) {
			setNextRunTime(3600000L + now);
		}
	}

	/**
	 * 記録が存在する場合、保留中のタスクを処理し、次回実行時間を6時間後に設定する。
	 */
	@Override
	protected final void execute() {
		// Exceptions are logged and not rethrown, so the 6-hour reschedule always happens.
		try {
			PermanentTaskManager.getInstance();
			if(RecordQueries.hasEntries()) {
				PermanentTaskManager.getInstance();
				PermanentTaskManager.processPendingTasks();
			}
		} catch (Exception e) {
			android.util.Log.w(TAG, "Failed to process pending tasks", e);

		}
		
		setNextRunTime(System.currentTimeMillis() + 21600000L);
	}
}

/*
 * Schedules periodic sticon file fetches: a success sets the next run 24 hours ahead and any
 * failure 3 hours ahead.
 */
package unnamed;

import jp.quatenex.line.android.service.PeriodicTask;

public final class StickerSyncService extends PeriodicTask {
	private static final String LOG_TAG = "IREMgr.Sticon.Synchronization";

	@Override
	protected final void onDue(long lastDueDate) {
		long nextRunTime = -1L;

		// With no previous due date, a stored last-sync time of 1000 gives a next run at 86401000,
		// one day later.
		if (lastDueDate <= 0L) {
			long lastSynced = AccountSession.getAppSettings().getLong(AppSettingKey.STICON_LAST_SYNCED_TIME, -1L);
			if (lastSynced > 0L)
				nextRunTime = lastSynced + 86400000L;
		}

		// Without a usable last-sync time, and when isResourceLow(0.3F) is false, the next run is
		// two hours out; otherwise no time is set.
		if ((nextRunTime < 0L) && (!isResourceLow(0.3F))) {
			nextRunTime = System.currentTimeMillis() + 7200000L;
		}

		if (nextRunTime > 0L)
			setNextRunTime(nextRunTime);
	}

	@Override
	protected final void execute() {
		try {
			StickerFileFetcher.fetchAll();
			setNextRunTime(System.currentTimeMillis() + 86400000L);
		} catch (Throwable e) {
			setNextRunTime(System.currentTimeMillis() + 10800000L);
		}
	}
}

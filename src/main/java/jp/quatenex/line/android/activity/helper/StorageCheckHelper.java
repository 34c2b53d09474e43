/*
 * Starts a StorageCheckTask only when storage was flagged unavailable, no task is running and
 * three days have passed since the last check. storageCheckTask is shared by both methods under
 * the class lock. StorageCheckRunnable calls stopStorageCheck after it shows its dialog.
 */
package jp.quatenex.line.android.activity.helper;

import android.app.Activity;

import unnamed.AppContext;
import unnamed.SettingKey;

public final class StorageCheckHelper {

	/**
	 * This is 259,200,000 ms, which still fits in int arithmetic before widening to long.
	 */
	private static final long INTERVAL_RETRY_CHECK = 1000 * 60 * 60 * 24 * 3; //3 days
	
	private static StorageCheckTask storageCheckTask = null;

	public static synchronized void startStorageCheck(Activity activity) {

		if (!AppContext.getSettings().getBoolean(SettingKey.STORAGE_NOT_AVAILABLE)) {
			return;
		}

		if (storageCheckTask != null) {
			return;
		}

		// For example, a check 4 days ago leaves about 345,600,000 ms, which is above the
		// interval, so a task starts; a check 1 day ago does nothing.
		long lastCheckTime = AppContext.getSettings().getLong(SettingKey.STORAGE_NOT_AVAILABLE_LAST_CHECK_TIME);
		if (System.currentTimeMillis() - lastCheckTime > INTERVAL_RETRY_CHECK) {
			storageCheckTask = new StorageCheckTask(activity);
			storageCheckTask.start();
		}
	}

	public static synchronized void stopStorageCheck() {
		if (storageCheckTask != null) {
			// Clearing the activity makes a pending StorageCheckRunnable return without showing
			// its dialog.
			storageCheckTask.activity = null;
			storageCheckTask = null;
		}
	}
}

/*
 * Does the dialog step of a StorageCheckTask: it records the check time, shows the error dialog
 * and clears the helper's running task.
 */
package jp.quatenex.line.android.activity.helper;

import unnamed.AppContext;
import unnamed.SettingKey;

final class StorageCheckRunnable implements Runnable {
	final StorageCheckTask owner;

	StorageCheckRunnable(StorageCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The activity is null once stopStorageCheck has run, so a stopped check shows nothing.
		if (owner.activity == null) {
			return;
		}

		long current = System.currentTimeMillis();
		// Stored first, so the three-day wait counts from now.
		AppContext.getSettings().putLong(SettingKey.STORAGE_NOT_AVAILABLE_LAST_CHECK_TIME, current);

		StorageCheckTask.showErrorDialog(owner.activity);
		StorageCheckHelper.stopStorageCheck();
	}
}

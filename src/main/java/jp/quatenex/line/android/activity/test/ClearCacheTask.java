/*
 * Background task, run under a progress dialog handled by ProgressDialogTask, that clears the
 * server manager's cache and then resets ping settings off the UI thread.
 */
package jp.quatenex.line.android.activity.test;

import android.app.ProgressDialog;

import java.io.IOException;

import jp.quatenex.line.android.util.ProgressDialogTask;

import unnamed.PingSettings;
import unnamed.ServerManagerHolder;

final class ClearCacheTask extends ProgressDialogTask {
	final TestMenuActivity activity;

	ClearCacheTask(final TestMenuActivity debugtestmenuactivity,
			final ProgressDialog progressdialog) {
		super(progressdialog);
		this.activity = debugtestmenuactivity;
	}

	@Override
	protected final Void doInBackground(Void[] avoid) {
		return clearCaches();
	}

	private static Void clearCaches() {
		// Both calls share one try, so an IOException from clearCache skips the ping reset; the
		// exception is dropped and the task still ends with null.
		try {
			ServerManagerHolder.getInstance().clearCache();
			PingSettings.resetPingSettings();
		} catch (IOException e) {
		}
		return null;
	}
}

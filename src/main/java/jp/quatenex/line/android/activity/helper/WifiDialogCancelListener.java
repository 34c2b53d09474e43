/*
 * Handles cancelling a WifiNetworkCheckerActivity dialog: it marks the checker handled and
 * finishes the activity. No dismiss call is made, because a cancelled dialog is already closing.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.DialogInterface;

import unnamed.WifiNetworkChecker;

final class WifiDialogCancelListener implements DialogInterface.OnCancelListener {
	final WifiNetworkCheckerActivity activity;
	final WifiNetworkChecker callback;

	WifiDialogCancelListener(WifiNetworkCheckerActivity host, WifiNetworkChecker callback) {
		this.activity = host;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		callback.markHandled();
		activity.finish();
	}

}

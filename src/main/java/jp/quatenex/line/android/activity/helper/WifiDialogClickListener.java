/*
 * Handles any button of a WifiNetworkCheckerActivity dialog and ignores which one: it marks the
 * checker handled, dismisses the dialog, then finishes the activity.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.DialogInterface;

import unnamed.WifiNetworkChecker;

final class WifiDialogClickListener implements DialogInterface.OnClickListener {
	final WifiNetworkCheckerActivity activity;
	final WifiNetworkChecker callback;

	WifiDialogClickListener(WifiNetworkCheckerActivity activity, WifiNetworkChecker callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.markHandled();
		dialog.dismiss();
		activity.finish();
	}

}

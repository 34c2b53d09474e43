package jp.quatenex.line.android.activity.helper;

import unnamed.SessionStatus;
import unnamed.SessionStatusListener;

/**
 * Makes the WifiNetworkCheckerActivity finish itself on the UI thread when the session status changes.
 */
final class WifiCheckListener implements SessionStatusListener {
	final WifiNetworkCheckerActivity activity;

	WifiCheckListener(WifiNetworkCheckerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any status change finishes the activity. Callbacks may arrive off the UI thread, so finish
	 * is posted there.
	 */
	@Override
	public final void onStatusChanged(SessionStatus previous, SessionStatus current) {
		activity.runOnUiThread(new FinishActivityTask(this));
	}
}

/*
 * Passes the checker's wifi callbacks to WifiNetworkNotifier: a state change posts a
 * NotifyWifiStateTask to the main looper, and a reset cancels the notification at once.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.Context;
import android.os.Handler;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.WifiStateListener;

final class WifiNetworkStateListener implements WifiStateListener {
	final Context context;

	WifiNetworkStateListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onStateChanged(boolean marshmallow) {
		new Handler(context.getMainLooper()).post(new jp.quatenex.line.android.activity.helper.NotifyWifiStateTask(this, marshmallow));
	}

	@Override
	public final void onReset() {
		// Uses the application context rather than the stored one, and runs on the calling thread.
		WifiNetworkNotifier.cancelNotification(ApplicationHolder.getApplication());
	}
}

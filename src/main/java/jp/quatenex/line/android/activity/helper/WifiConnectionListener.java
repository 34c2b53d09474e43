/*
 * Session status listener that WifiNetworkNotifier registers. For each change it posts a
 * WifiConnectedTask through a Handler on the context's main looper, so the cancel runs on the main
 * thread.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.Context;
import android.os.Handler;

import unnamed.SessionStatus;
import unnamed.SessionStatusListener;

final class WifiConnectionListener implements SessionStatusListener {
	final Context context;

	WifiConnectionListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onStatusChanged(SessionStatus previous, SessionStatus current) {
		new Handler(context.getMainLooper()).post(new WifiConnectedTask(this, previous, current));
	}

}

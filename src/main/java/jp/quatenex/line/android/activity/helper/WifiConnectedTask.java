package jp.quatenex.line.android.activity.helper;

import unnamed.ConnectionState;

final class WifiConnectedTask implements Runnable {
	final WifiConnectionListener parent;
	final ConnectionState previous, current;

	WifiConnectedTask(WifiConnectionListener parent, ConnectionState previous, ConnectionState current) {
		this.parent = parent;
		this.previous = previous;
		this.current = current;
	}

	@Override
	public final void run() {
		try {
			// Only a change to Connected cancels; exceptions are swallowed so the main looper
			// keeps running.
			if (current == ConnectionState.Connected) {
				WifiNetworkNotifier.cancelNotification(parent.context);
			}
		}
		catch (Exception e) {
			// ignore
		}
	}
}

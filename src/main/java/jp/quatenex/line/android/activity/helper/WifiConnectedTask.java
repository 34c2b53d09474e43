/*
 * Does the main-thread step for WifiConnectionListener: when the new status is Connected it
 * cancels the zombie wifi notification, and any other status does nothing.
 */
package jp.quatenex.line.android.activity.helper;

import unnamed.SessionStatus;

final class WifiConnectedTask implements Runnable {
	final WifiConnectionListener parent;
	final SessionStatus previous, current;

	WifiConnectedTask(WifiConnectionListener parent, SessionStatus previous, SessionStatus current) {
		this.parent = parent;
		this.previous = previous;
		this.current = current;
	}

	@Override
	public final void run() {
		// An exception from cancelling is swallowed here instead of being thrown on the main
		// thread.
		try {
			if (current == SessionStatus.Connected) {
				WifiNetworkNotifier.cancelNotification(parent.context);
			}
		}
		catch (Exception e) {
			// ignore
		}
	}
}

/*
 * Runnable that WifiNetworkStateListener posts to the main looper; it shows the zombie wifi
 * notification with the listener's context and the flag it received.
 */
package jp.quatenex.line.android.activity.helper;

final class NotifyWifiStateTask implements Runnable {
	final WifiNetworkStateListener parent;
	final boolean marshmallow;

	NotifyWifiStateTask(WifiNetworkStateListener parent, boolean b) {
		this.parent = parent;
		this.marshmallow = b;
	}

	@Override
	public final void run() {
		WifiNetworkNotifier.showNotification(parent.context, marshmallow);
	}

}

/*
 * Handles the two list items of a WifiNetworkCheckerActivity dialog: item 0 disables the connected
 * network and item 1 turns wifi off. Each item logs its analytics event only when it acts. After
 * that, both mark the checker handled, dismiss the dialog and finish the activity, in that order.
 */
package jp.quatenex.line.android.activity.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.Analytics;
import unnamed.StatKey;
import unnamed.WifiNetworkChecker;

final class WifiActionClickListener implements DialogInterface.OnClickListener {
	final WifiNetworkCheckerActivity activity;
	final WifiNetworkChecker callback;

	WifiActionClickListener(WifiNetworkCheckerActivity host, WifiNetworkChecker callback) {
		this.activity = host;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			WifiManager wifiManager2 = (WifiManager) ApplicationHolder.getApplication().getSystemService(Context.WIFI_SERVICE);
			// A null WifiManager or null connection info skips the disable and its event, but the
			// checker is still marked handled and the activity still finishes.
			if (wifiManager2 != null) {
				WifiInfo conInfo = wifiManager2.getConnectionInfo();
				if (conInfo != null) {
					wifiManager2.disableNetwork(conInfo.getNetworkId());
					Analytics.createEvent(StatKey.Net_Scan_Disable_Zombie_Wifi.getCode()).send();
				}
			}
			callback.markHandled();
			dialog.dismiss();
			activity.finish();
			break;
		case 1:
			WifiManager wifiManager = (WifiManager) ApplicationHolder.getApplication().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				wifiManager.setWifiEnabled(false);
				Analytics.createEvent(StatKey.Net_Scan_Turn_Off_Zombie_Wifi.getCode()).send();
			}
			callback.markHandled();
			dialog.dismiss();
			activity.finish();
			break;
		// Any other value, such as a button's negative constant, is ignored and leaves the dialog
		// open.
		default:
			break;
		}
	}
}

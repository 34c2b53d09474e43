/*
 * Reacts to connectivity broadcasts. A connected, available network is only logged, and the first
 * such event seen by each receiver object is skipped. When the broadcast network is down, the
 * current server connection is dropped and a reconnect is scheduled. This does not happen if
 * another active network is up and the controller status is 2, 7 or 8. NPushConnectedData's lookup
 * flag decides which server is dropped and how the retry is timed.
 */
package jp.quatenex.android.npush.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.quatenex.android.npush.common.Logger;
import jp.quatenex.android.npush.register.NPushUserData;

public class NetworkConnectivityReceiver extends BroadcastReceiver {

	/**
	 * False until the first connected broadcast, which is ignored; every later connected broadcast
	 * is logged.
	 */
	private boolean initializeEvent = false;
	
	public NetworkConnectivityReceiver() {
		super();
		initializeEvent = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

		if (networkInfo != null) {
			if (networkInfo.isConnected() && networkInfo.isAvailable()) {

				if (initializeEvent == false) {
					initializeEvent = true;
					return;
				}

				Logger.d("NetworkConnectivityReceiver.onReceive() network info = " + networkInfo.toString());

				// Other network types fall through with no logging.
				switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_WIFI:
				case ConnectivityManager.TYPE_WIMAX:
					switch (networkInfo.getType()) {

					case ConnectivityManager.TYPE_MOBILE:
						Logger.d(new StringBuilder(String.valueOf(NPushNetworkController.getInstance().getCurrentBatteryLevel()))
								.append("Available to 3G").toString());
						break;
					case ConnectivityManager.TYPE_WIFI:
						Logger.d(new StringBuilder(String.valueOf(NPushNetworkController.getInstance().getCurrentBatteryLevel()))
								.append("Available to WIFI").toString());
						break;
					case ConnectivityManager.TYPE_WIMAX:
						Logger.d(new StringBuilder(String.valueOf(NPushNetworkController.getInstance().getCurrentBatteryLevel()))
								.append("Available to WiMax").toString());
						break;
					}
					break;
				}

			} else {

				// The broadcast's network is down, so the active network is checked separately
				// before anything is disconnected.
				ConnectivityManager cm = (ConnectivityManager) NPushNetworkController.getInstance().getServiceContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {

					switch (NPushNetworkController.getInstance().getCurrentNetworkStatus()) {
					case 2:
					case 7:
					case 8:
						Logger.d("NetworkConnectivityReceiver.onReceive(): already connected");

						return;

					}

				}

				Logger.i("NetworkConnectivityReceiver.onReceive(): "

				+ NPushNetworkController.getInstance().getCurrentBatteryLevel()

				+ String.format("networkInfo.isConnected()->%b, networkInfo.isAvailable()->%b", networkInfo.isConnected(), networkInfo.isAvailable())

				);

				NPushNetworkController controller = NPushNetworkController.getInstance();
				// When isLookup() is false, the lookup connection is dropped and the backoff is
				// reset before it is scheduled. Otherwise the push connection is dropped, a retry
				// alarm is set with 10000 and crsTime is zeroed.
				if (!NPushConnectedData.getInstance().isLookup()) {
					controller.disconnectLookupServer();
					NPushUserData.resetBackoff(context);
					controller.scheduleBackoff();
				} else {
					controller.disconnectNPushServer();
					NPushNetworkController.getInstance().setRetryConnectAlarmManager(10000);
					controller.crsTime = 0;
				}
			}
		}

	}

}

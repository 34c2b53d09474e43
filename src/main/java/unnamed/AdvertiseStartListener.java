/*
 * Runs once the bound LE service is ready. It creates the GATT callback, stores it on the
 * BleAdvertiser and starts the server with it.
 */
package unnamed;

import com.linecorp.android.offlinelink.ble.api.ServiceListener;

final class AdvertiseStartListener implements ServiceListener {
	final BleAdvertiser controller;

	public AdvertiseStartListener(BleAdvertiser controller) {
		this.controller = controller;
	}

	@Override
	public final void onServiceReady() {
		// Skips setup if stop() cleared the advertiser before the service became ready.
		if (this.controller.advertiser != null) {
			this.controller.gattServer = new BleGattServerCallback(
					this.controller, this.controller.listener);
			this.controller.advertiser.startServer2(this.controller.gattServer);
		}
	}
}

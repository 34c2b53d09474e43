/*
 * GATT server callback for BleAdvertiser. It declares one service with a single readable
 * characteristic, both with ids from AppConfig. Server state changes are relayed to the
 * AdvertiseListener. Characteristic reads are answered with the advertiser's current payload
 * encoded in TextEncoding.CHARSET.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.api.GattCharacteristic;
import com.linecorp.android.offlinelink.ble.api.GattServerCallback;
import com.linecorp.android.offlinelink.ble.api.GattService;
import jp.quatenex.line.android.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class BleGattServerCallback extends GattServerCallback {
	private final BleAdvertiser controller;
	private final AdvertiseListener listener;

	public BleGattServerCallback(BleAdvertiser controller,
			AdvertiseListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public final GattService getService() {
		List<GattCharacteristic> characteristics = new ArrayList<GattCharacteristic>();
		characteristics.add(new GattCharacteristic(new ParcelUuid(
				AppConfig.secondUuid),
				BluetoothGattCharacteristic.PROPERTY_READ));
		return new GattService(new ParcelUuid(AppConfig.firstUuid),
				characteristics);
	}

	@Override
	public final void onStateChanged(boolean success) {
		this.listener.onStarted(success);
		// After a failed start the server is stopped, but the binding is left for
		// BleAdvertiser.stop to release.
		if (!success) {
			if (this.controller.advertiser != null
					&& this.controller.gattServer != null) {
				this.controller.advertiser
						.stopServer2(this.controller.gattServer);
			}
		}
	}

	@Override
	public final void onReady() {
		this.listener.onStopped();
	}

	@Override
	public final byte[] onCharacteristicRead(ParcelUuid uuid) {
		// Returns null when the id does not match or no payload is set, for example before setData
		// or after a JSON failure.
		byte[] result = null;
		UUID serviceUUID = uuid.getUuid();
		if (AppConfig.secondUuid.equals(serviceUUID)) {
			String data = this.controller.getData();
			if (data != null) {
				result = data.getBytes(TextEncoding.CHARSET);
			}
		} else {
			Log.w(BleAdvertiser.TAG, "unknown characteristic: uuid="
					+ serviceUUID);
		}
		return result;
	}
}

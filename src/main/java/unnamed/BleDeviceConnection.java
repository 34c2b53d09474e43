/*
 * Builds a polling GATT client for one device's address, with its callback wrapped so that RSSI
 * readings can also raise nearby notifications.
 */
package unnamed;

import android.content.Context;

public class BleDeviceConnection extends PollingGattClient {

    private static final String logTag = BleDeviceConnection.class.getSimpleName();

    public BleDeviceConnection(Context ctx, BleDeviceInfo device, GattConnectionCallback callback, NearbyListener nearbyListener) {
        super(ctx, device.address, new FilteredCallback(ctx, device, callback, nearbyListener));
    }
}

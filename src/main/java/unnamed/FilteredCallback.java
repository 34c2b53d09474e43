/*
 * Wraps a GATT callback and passes every event straight through. On a successful RSSI read it also
 * turns the reading into a calibrated value, smooths it with a moving average, and tells a nearby
 * listener when the average reaches the configured touch threshold.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

final class FilteredCallback implements GattConnectionCallback {

    private final RssiFilter filter;
    private final GattConnectionCallback callback;
    private final RssiCalibrator calibrator;
    private final NearbyListener listener;
    /**
     * Read from the config once at construction, so later config changes do not reach this
     * instance.
     */
    private final float nearThreshold;

    public FilteredCallback(Context ctx, BleDeviceInfo device, GattConnectionCallback callback, NearbyListener nearbyListener) {
        filter = new MovingAverageFilter();
        this.callback = callback;
        this.calibrator = new RssiCalibrator(ctx, device.calibration);
        this.listener = nearbyListener;
        final ConfigManager appSettings = ConfigManager.getInstance(ctx);
        nearThreshold = appSettings.getConfig().getTouchThreshold();
    }

    @Override
    public final void onConnectionClosed(GattClient connection) {
        callback.onConnectionClosed(connection);
    }

    @Override
    public final void onReset() {
        callback.onReset();
    }

    @Override
    public final void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        callback.onCharacteristicRead(characteristic, status);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        callback.onCharacteristicWrite(characteristic, status);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        callback.onCharacteristicChanged(characteristic);
    }

    @Override
    public final void onReadRemoteRssi(int rssi, int status) {
        // The wrapped callback sees every reading, failed ones included, before the filtering
        // below.
        callback.onReadRemoteRssi(rssi, status);

        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }

        // The calibrator yields NaN when its config setting is disabled or the device calibration
        // is NaN. The filter yields NaN until it holds two samples inside its window. In either
        // case no notification follows.
        final float distantSample = calibrator.calculateDistance(rssi);
        long time = System.currentTimeMillis();
        final double sample = filter.filter(distantSample, time);

        // Only notify once the averaged value reaches the configured threshold
        if (Double.isNaN(sample) || !(sample >= nearThreshold)) {
            return;
        }
        // Each qualifying reading notifies again, with no one-shot flag, so a device that stays
        // near fires onNearby on every successful read. With a threshold of 0.5, an average of 0.6
        // notifies and 0.4 does not.
        listener.onNearby();
    }
}

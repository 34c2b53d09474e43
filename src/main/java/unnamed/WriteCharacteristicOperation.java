/*
 * Writes a value to a characteristic on a connected device and waits up to 30 seconds for
 * completion. Failures here are softer than in the notification operation. A rejected write is
 * reported to the callback as GATT_FAILURE, and a timeout or interrupt is only logged, with no
 * error posted and no close.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.linecorp.android.offlinelink.ble.util.BtLogger;
import com.linecorp.android.offlinelink.ble.util.ConnectionError;
import com.linecorp.android.offlinelink.ble.util.GattUtils;

import java.util.concurrent.TimeUnit;

final class WriteCharacteristicOperation extends GattTask {

    private final BluetoothGattCharacteristic characteristic;
    private final byte[] value;

    public WriteCharacteristicOperation(GattConnection connection, BluetoothGattCharacteristic characteristic, byte[] value) {
        super(connection);
        this.characteristic = characteristic;
        this.value = value;
    }

    @Override
    public final void execute(GattConnection connection) {
        // Any state other than 3 posts InvalidState and force-closes. Being outside the try, this
        // path skips checkResetCacheFlag.
        if (connection.getState() != 3) {
            logger.error(GattClient.TAG, "writeCharacteristic", "no connection.");
            connection.postError(ConnectionError.InvalidState);
            GattClient.forceClose(connection);
        } else {
            try {
                final BluetoothGatt bluetoothGatt = connection.getGatt();
                // Arms a fresh latch before the write is issued, releasing any earlier waiter.
                connection.getWaiter().reset();

                // On rejection the latch is counted down and the callback hears GATT_FAILURE at
                // once, with no wait.
                if (!GattUtils.writeCharacteristic2(bluetoothGatt, characteristic, value)) {
                    logger.error(GattClient.TAG, "writeCharacteristic", "BluetoothGattUtils.writeCharacteristic() failed.");
                    connection.getWaiter().countDown();
                    connection.getCallback().onCharacteristicWrite(characteristic, BluetoothGatt.GATT_FAILURE);
                } else {
                    try {
                        // Returns after 30000 ms even with no completion, and the connection stays
                        // open.
                        if (!connection.getWaiter().await(30000L, TimeUnit.MILLISECONDS)) {
                            logger.warn(GattClient.TAG, "writeCharacteristic", "failed to wait latch.");
                        }
                    } catch (InterruptedException exception1) {
                        BtLogger.error(GattClient.TAG, "writeCharacteristic", "await() failed. " + exception1.toString());
                    }
                }

            } finally {
                // Called on both the success and failure paths of the write.
                connection.checkResetCacheFlag();
            }

        }
    }
}

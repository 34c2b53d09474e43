/*
 * Reads one characteristic on the handler thread and waits up to 30 s for
 * GattCallback.onCharacteristicRead to count the waiter down. Any state other than connected (3)
 * posts InvalidState and force-closes. If the stack refuses the read, the user callback gets
 * GATT_FAILURE straight away. Any pending RecoveryHold is released on every exit.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;

import java.util.concurrent.TimeUnit;

final class ReadCharacteristicTask extends GattTask {

    private final BluetoothGattCharacteristic characteristic;
    
    public ReadCharacteristicTask(final GattConnection connection, final BluetoothGattCharacteristic characteristic) {
        super(connection);
        this.characteristic = characteristic;
    }
    
    @Override
    public final void execute(final GattConnection connection) {
        
    	final int connectionState = connection.getState();
        // 3 = connected
        if (connectionState != 3) {
            logger.logInfo(GattClient.TAG, "readCharacteristic", "no connection.");
            connection.postError(ConnectionError.InvalidState);
            GattClient.forceClose(connection);
            return;
        }
        
        try {
            final BluetoothGatt gatt = connection.getGatt();
            // Reset before the request so the countDown from onCharacteristicRead belongs to this
            // read.
            connection.getWaiter().reset();
            
            if (!gatt.readCharacteristic(characteristic)) {
                logger.logInfo(GattClient.TAG, "writeCharacteristic", "BluetoothGatt.readCharacteristic() failed.");
                // A refused read is reported through the user callback with GATT_FAILURE rather
                // than as a connection error; the log method name says writeCharacteristic.
                connection.getCallback().onCharacteristicRead(characteristic, BluetoothGatt.GATT_FAILURE);
                return;
            }
            
            try {
                // A timeout is only logged; the connection stays open.
                if (!connection.getWaiter().await(30000L, TimeUnit.MILLISECONDS)) {
                    logger.logError(GattClient.TAG, "readCharacteristic", "failed to wait latch.");
                    return;
                }
            } catch (final InterruptedException ie) {
                // An interrupt is logged and the finally block still runs.
                logger.logInfo(GattClient.TAG, "readCharacteristic", "await() failed. " + ie.toString());
            }
            
        } finally {
            // Clears pending under the lock before releasing it, so the hold is released only
            // once.
            synchronized(connection.lock) {
                final RecoveryHold pending = connection.pending;
                if (pending != null) {
                    connection.pending = null;
                    pending.release();
                }
            }
        }
    }
}

/*
 * Reads the remote RSSI on the handler thread and waits up to 30 s for
 * GattCallback.onReadRemoteRssi. If the stack refuses the request, it posts Error and
 * force-closes. If the link is not connected or there is no gatt, it only logs, so a poll that
 * races a close ends quietly. Any pending RecoveryHold is released on every path that reaches the
 * try block.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import com.linecorp.android.offlinelink.ble.util.BtLogger;
import com.linecorp.android.offlinelink.ble.util.ConnectionError;

import java.util.concurrent.TimeUnit;

final class ReadRssiTask extends GattTask {

    public ReadRssiTask(final GattConnection connection) {
        super(connection);
    }
    
    @Override
    public final void execute(final GattConnection connection) {
        
        final int connectionState = connection.getState();
        // 3 = connected
        if (connectionState != 3) {
            // Unlike the other tasks, being disconnected here posts no error and does not close.
            logger.logError(GattClient.TAG, "readRssi", "no connection.");
            return;
        }
            
        final BluetoothGatt gatt = connection.getGatt();
        if (gatt == null) {
            logger.logError(GattClient.TAG, "readRssi", "no bluetoothGatt.");
            return;
        }
            
        try {
            connection.getWaiter().reset();
            if (!gatt.readRemoteRssi()) {
                // No callback will follow a refused request, so the waiter is counted down before
                // the error and forced close.
                connection.getWaiter().countDown();
                connection.postError(ConnectionError.Error);
                GattClient.forceClose(connection);
                return;
            }
            
            try {
                // A timeout is only logged and the connection stays open.
                if (!connection.getWaiter().await(30000L, TimeUnit.MILLISECONDS)) {
                    logger.logError(GattClient.TAG, "readRssi", "failed to wait latch.");
                    return;
                }
            } catch (final InterruptedException ie) {
                BtLogger.error(GattClient.TAG, "readRssi", "await() failed. " + ie.toString());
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

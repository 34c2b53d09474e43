/*
 * Runs service discovery on the handler thread and holds that thread until
 * GattCallback.onServicesDiscovered counts the waiter down or 30 s pass. Any state other than
 * connected (3) posts InvalidState and force-closes. Because the handler runs tasks one at a time,
 * this wait holds back later queued operations until discovery ends. Any pending RecoveryHold is
 * released on every exit.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import com.linecorp.android.offlinelink.ble.util.BtLogger;
import com.linecorp.android.offlinelink.ble.util.ConnectionError;

import java.util.concurrent.TimeUnit;

final class DiscoverServicesTask extends GattTask {

    public DiscoverServicesTask(final GattConnection connection) {
        super(connection);
    }
    
    @Override
    public final void execute(final GattConnection connection) {
        
        final int connectionState = connection.getState();
        // 3 = connected
        if (connectionState != 3) {
            logger.logInfo(GattClient.TAG, "discoverServices", "no connection.");
            connection.postError(ConnectionError.InvalidState);
            GattClient.forceClose(connection);
            return;
        }
        
        try {
            final BluetoothGatt gatt = connection.getGatt();
            connection.getWaiter().reset();
            // If the stack refuses to start discovery, the waiter is counted down and the task
            // returns without posting an error.
            if (!gatt.discoverServices()) {
                connection.getWaiter().countDown();
                return;
            }
            
            try {
                // A timeout is only logged; the connection is not closed.
                if (!connection.getWaiter().await(30000L, TimeUnit.MILLISECONDS)) {
                    logger.logError(GattClient.TAG, "discoverServices", "failed to wait latch.");
                    return;
                }
            } catch (final InterruptedException ie) {
                // The interrupt is logged and the method falls through, so the finally block still
                // runs.
                BtLogger.error(GattClient.TAG, "discoverServices", "await() failed. " + ie.toString());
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

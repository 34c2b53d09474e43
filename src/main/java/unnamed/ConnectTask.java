/*
 * Opens a GATT connection to the stored address and blocks until the stack reports the result. It
 * is only allowed from the initial state (1). GattClient.connect calls run() directly, so the wait
 * happens on the caller's thread, not on the handler. Each failure path, such as a missing
 * adapter, a bad address, a null gatt, an interrupt or a 60 s timeout, posts ConnectionError.Error
 * and force-closes. The finally block always hands off any pending RecoveryHold.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;

import java.util.concurrent.TimeUnit;

final class ConnectTask extends GattTask {

    /**
     * The only constructor sets this to true, so the waiter is always reset and awaited.
     */
    private final boolean awaitConnection;
    
    public ConnectTask(final GattConnection connection) {
        super(connection);
        awaitConnection = true;
    }
    
    @Override
    public final void execute(final GattConnection connection) {
        
        final String address = connection.getAddress();
        
        try {
            // 1 = initial state
            if (connection.getState() != 1) {
                logger.logInfo(GattClient.TAG, "connect", "already connected.");
                return;
            }
            
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                logger.logInfo(GattClient.TAG, "connect", "no bluetooth adapter");
                connection.postError(ConnectionError.Error);
                // forceClose releases all waiters and queues CloseTask at the front of the handler
                // queue.
                GattClient.forceClose(connection);
                return;
            }
            
            // getRemoteDevice() throws for an invalid address
            final BluetoothDevice device;
            try {
                // An address the adapter rejects throws IllegalArgumentException rather than
                // returning null; the log text reports it as null.
                device = adapter.getRemoteDevice(address);
            } catch (final IllegalArgumentException exception) {
                logger.logError(GattClient.TAG, "connect", "getRemoteDevice() returned null.");
                connection.postError(ConnectionError.Error);
                GattClient.forceClose(connection);
                return;
            }
            
            if (awaitConnection) {
                // The waiter is reset before connectGatt so that the countDown from
                // onConnectionStateChange is counted for this attempt.
                connection.getWaiter().reset();
            }
            
            final BluetoothGatt gatt = GattClient.connectGatt2(device, connection.getContext(), new GattCallback(connection));
            if (gatt == null) {
                logger.logInfo(GattClient.TAG, "connect", "connectGatt() returned null.");
                // No callback will come for a null gatt, so the waiter is counted down here.
                connection.getWaiter().countDown();
                connection.postError(ConnectionError.Error);
                GattClient.forceClose(connection);
                return;
            }

            // update member
            connection.setGatt(gatt);
            
            if (awaitConnection) {
                boolean ready = false;
                try {
                    // Blocks up to 60 seconds; GattCallback.onConnectionStateChange counts the
                    // waiter down for both success and failure.
                    ready = connection.getWaiter().await(60000L, TimeUnit.MILLISECONDS);
                } catch (final InterruptedException exception) {
                    logger.logInfo(GattClient.TAG, "connect", "exception while latch.await(). " + exception);
                    connection.postError(ConnectionError.Error);
                    GattClient.forceClose(connection);
                    return;
                }
                    
                // false means the 60 s elapsed with no state-change callback.
                if (!ready) {
                    logger.logInfo(GattClient.TAG, "connect", "callback was not called.");
                    connection.postError(ConnectionError.Error);
                    GattClient.forceClose(connection);
                    return;
                }
            }
            
        } finally {
            // Runs on every exit, including the early returns, and clears pending under the lock
            // before releasing it, so it is released at most once.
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

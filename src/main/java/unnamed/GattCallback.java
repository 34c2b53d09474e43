/*
 * Receives Android GATT callbacks and forwards them to the connection's waiter and user callback.
 * Most handlers resolve the weakly held connection first and ignore the event if it is gone. They
 * then count down the waiter so the task blocked in await can finish and the next queued task can
 * run. Connection-state events also drive the state machine: 3 on connect, which posts discovery,
 * and 4 on a disconnect during a close. Failures go to GattClient.postOnError.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.linecorp.android.offlinelink.ble.util.BtLogger;
import com.linecorp.android.offlinelink.ble.util.GattUtils;

import java.lang.ref.WeakReference;

final class GattCallback extends BluetoothGattCallback {
    
    /**
     * The user callback is captured strongly at construction, so onCharacteristicChanged can
     * forward it even after the connection is collected.
     */
    private final GattConnectionCallback userCallback;
    /**
     * A weak reference, so the Bluetooth stack holding this callback does not keep the connection
     * alive.
     */
    private final WeakReference connectionRef;
    private final GattLogger logger;
    
    public GattCallback(final GattConnection connection) {
        this.userCallback = connection.getCallback();
        this.connectionRef = new WeakReference(connection);
        this.logger = connection.getLogger();
    }
    
    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        final GattConnection connection = (GattConnection) connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no connection context.");
            return;
        }
        
        final OperationLatch waiter = connection.getWaiter();
        // Counted down before the status check, so ConnectTask's await returns on failures as well
        // as on success.
        waiter.countDown();

        if (status != BluetoothGatt.GATT_SUCCESS) {
            logger.logInfo(
                    GattClient.TAG, "onConnectionStateChange",
                    new StringBuilder()
                        .append("status=").append(BtLogger.toHex(status))
                        .append(", newState=").append(GattUtils.stateToString(newState))
                        .append(", closing=").append(connection.getState() == 5)
                        .toString());
            
            // 5 = closing
            if (connection.getState() == 5) {
                // A failure during a close still completes it: the gatt is closed and the notifier
                // is posted 500 ms later.
                gatt.close();
                connection.postDelayed(new CloseNotifier(connection), 500L);
            } else {
                // Otherwise the status is mapped to an error and the connection is force-closed.
                GattClient.postOnError(connection, status);
            }
            return;
        }

        switch (newState) {
        case BluetoothProfile.STATE_CONNECTED:
            // Marks the connection as connected before posting DiscoverServicesTask, because that
            // task rejects any state other than 3.
            connection.setState(3);
            GattClient.discoverServices(connection);
            break;

        case BluetoothProfile.STATE_DISCONNECTED:
            // A disconnect while closing (5) moves to 4, closes the gatt and notifies. A drop in
            // any other state runs forceClose, whose CloseTask finds the link down and closes it.
            if (connection.getState() == 5) {
                connection.setState(4);
                gatt.close();
                connection.postDelayed(new CloseNotifier(connection), 500L);
            } else {
                GattClient.forceClose(connection);
            }
            break;
        }
    }
    
    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        final GattConnection connection = (GattConnection)connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no outer instance.");
            return;
        }
        
        if (status != BluetoothGatt.GATT_SUCCESS) {
            logger.logInfo(GattClient.TAG, "onServicesDiscovered", 
                    "status=" + BtLogger.toHex(status));
            GattClient.postOnError(connection, status);
            return;
        }

        // onReset runs before countDown, so DiscoverServicesTask returns only after the user
        // callback has seen the discovery.
        userCallback.onReset();
        connection.getWaiter().countDown();
    }
    
    @Override
    public final void onCharacteristicRead(
    		final BluetoothGatt gatt, 
    		final BluetoothGattCharacteristic characteristic, 
    		final int status) {
    	final GattConnection connection = (GattConnection) connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no outer instance.");
            return;
        }
        
        // The user callback runs first; countDown then lets ReadCharacteristicTask finish and
        // frees the handler for the next task.
        userCallback.onCharacteristicRead(characteristic, status);
        connection.getWaiter().countDown();
    }
    
    @Override
    public final void onCharacteristicWrite(
    		final BluetoothGatt gatt, 
    		final BluetoothGattCharacteristic characteristic, 
    		final int status) {
    	final GattConnection connection = (GattConnection) connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no outer instance.");
            return;
        }
        
        userCallback.onCharacteristicWrite(characteristic, status);
        connection.getWaiter().countDown();
    }
    
    @Override
    public final void onCharacteristicChanged(
    		final BluetoothGatt gatt, 
    		final BluetoothGattCharacteristic characteristic) {
        // Notifications are not tied to a queued task, so nothing is counted down and the
        // connection is not checked.
        userCallback.onCharacteristicChanged(characteristic);
    }
    
    @Override
    public final void onDescriptorRead(
    		final BluetoothGatt gatt, 
    		final BluetoothGattDescriptor descriptor, 
    		final int status) {
    	final GattConnection connection = (GattConnection) connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no outer instance.");
            return;
        }
        
        // Only wakes the waiter; descriptor results are not passed to the user callback.
        connection.getWaiter().countDown();
    }
    
    @Override
    public final void onDescriptorWrite(
    		final BluetoothGatt gatt, 
    		final BluetoothGattDescriptor descriptor, 
    		final int status) {
    	final GattConnection connection = (GattConnection) connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no outer instance.");
            return;
        }

        connection.getWaiter().countDown();
    }
    
    @Override
    public final void onReliableWriteCompleted(final BluetoothGatt gatt, final int status) {
        // not supported.
    }
    
    @Override
    public final void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
    	final GattConnection connection = (GattConnection) connectionRef.get();
        if (connection == null) {
            logger.logInfo(GattClient.TAG, "onConnectionStateChange", "no outer instance.");
            return;
        }

        // Here the waiter is counted down before the user callback runs, unlike the characteristic
        // handlers.
        connection.getWaiter().countDown();
        userCallback.onReadRemoteRssi(rssi, status);
    }
}

/*
 * Shuts down a GATT connection on the handler thread. It marks the connection as closing (5) and
 * then picks one of two paths from the manager's connection state. A link that is still up is only
 * asked to disconnect, and GattCallback later closes it and notifies. A link that is already down
 * or disconnecting is closed here and CloseNotifier is posted. A ReleaseTask is always scheduled
 * first, so any pending hold is freed even if no callback arrives.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;

final class CloseTask extends GattTask {

    public CloseTask(final GattConnection connection) {
        super(connection);
    }
    
    @Override
    public final void execute(final GattConnection connection) {
        
        // Scheduled before any early return, so the pending hold is released one second later on
        // every path.
        connection.postDelayed(new ReleaseTask(this, connection), 1000L);
        final int currentState = connection.getState();
        // State 5 means a close is already under way, so a repeated call only logs.
        if (currentState == 5 /* closing */) {
            logger.logError(GattClient.TAG, "close", "called in many times.");
        } else {
            // Setting state 5 before disconnect() lets GattCallback see the disconnect as part of
            // a close rather than an unexpected drop.
            connection.setState(5);
            final BluetoothGatt gatt = connection.getGatt();
            if (gatt == null) {
                logger.logInfo(GattClient.TAG, "close", "no bluetoothGatt.");
                connection.postError(ConnectionError.Error);
            } else {
                boolean nextStep = false;
                try {
                    final BluetoothManager manager = (BluetoothManager) connection.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    
                    final int state = manager.getConnectionState(gatt.getDevice(), BluetoothGatt.GATT);
                    switch (state) {
                    case BluetoothGatt.STATE_DISCONNECTED:
                    case BluetoothGatt.STATE_DISCONNECTING:
                        nextStep = true;
                        logger.logDebug(GattClient.TAG, "close", "already disconnected. skip disconnect().");
                        gatt.close();
                            
                        break;
                    // Connected or connecting: only disconnect here.
                    // GattCallback.onConnectionStateChange then closes the gatt and posts
                    // CloseNotifier because state is 5.
                    default:
                        gatt.disconnect();
                        return;
                    }
                    
                } catch (final Throwable tr) {
                    // Exceptions are swallowed. If one is thrown after nextStep was set, the
                    // notifier is still posted below.
                    logger.logInfo(GattClient.TAG, "close", "exception" + tr);
                }
                
                if (nextStep) {
                    // The listener and callback are notified 500 ms after gatt.close().
                    connection.postDelayed(new CloseNotifier(connection), 500L);
                }   
            }
        }
    }
}

/*
 * Public entry point for one GATT connection. Most operations wrap a GattConnection and queue
 * GattTask runnables on its handler, so they run one at a time, and each waits on the shared
 * waiter for its GattCallback result. connect is the exception: it runs ConnectTask on the
 * caller's thread. Close paths release all waiters and put CloseTask at the front of the queue.
 * postOnError maps raw GATT status codes to ConnectionError values and always force-closes.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;
import com.linecorp.android.offlinelink.ble.util.GattUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattClient {
    
    /**
     * Log tag used by this client, its tasks, its callback and the handler name.
     */
    static final String TAG = GattClient.class.getSimpleName();
    
    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor UUID (0x2902).
     */
    static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    
    protected final GattLogger logger;
    protected final GattConnection connection;
    
    
    public GattClient(final Context context, final String address, 
            final GattConnectionCallback callback) {
        hashCode();
        logger = new GattLogger();
        // The connection is given this client as owner but holds it only weakly.
        connection = new GattConnection(context, address, this, callback, logger);
    }
    
    public final String getAddress() {
        return connection.getAddress();
    }

    public final List<BluetoothGattService> getServices() {
        final BluetoothGatt gatt = connection.getGatt();
        if (gatt == null) {
            // Returns null until ConnectTask has stored a gatt.
            return null;
        }
        return gatt.getServices();
    }
    
    final void setListener(final ClientCloseListener listener) {
        connection.setListener(listener);
    }
    
    /**
     * Blocks the calling thread for up to 60 seconds while ConnectTask waits for the connection
     * result.
     */
    public final void connect() {
        final ConnectTask task = new ConnectTask(connection);
        task.run();
    }
    
    static BluetoothGatt connectGatt2(final BluetoothDevice device, final Context context, 
            final BluetoothGattCallback callback) {
        
        Method connectGattMethod = null;
        try {
            final Class<?> deviceClass = device.getClass();
            // Looks up the four-argument connectGatt that takes a transport; if it is missing, the
            // three-argument call below is used.
            connectGattMethod = deviceClass.getMethod(
                    "connectGatt", 
                    new Class[]{Context.class, boolean.class, BluetoothGattCallback.class, int.class});
        } catch(final NoSuchMethodException exception) {
            // do nothing.
        }
        
        // Passed as the transport argument; the log line calls it TRANSPORT_LE.
        final int transport_le = 2;
        if (connectGattMethod != null) {
            try {
                Log.i(TAG, "connectGatt() use hidden api with TRANSPORT_LE.");
                return (BluetoothGatt) connectGattMethod.invoke(
                        device, context, false, callback, transport_le);
                
            } catch (IllegalAccessException | InvocationTargetException exception) {
                // do nothing.
            }
        }
        Log.i(TAG, "connectGatt() use default connectGatt()");
        // Fallback when the transport overload is missing or invoking it throws.
        return device.connectGatt(context, false, callback);
    }
    
    public void close() {
        // Releasing the waiters first lets a task blocked in await return, so the handler can
        // reach CloseTask.
        connection.getWaiter().releaseAll();
        connection.postAtFrontOfQueue(new CloseTask(connection));
    }
    
    /**
     * Same sequence as close(), but static so tasks and callbacks can reach it with only the
     * connection; PollingGattClient's polling cleanup is skipped.
     */
    static void forceClose(final GattConnection connection) {
        connection.getWaiter().releaseAll();
        connection.postAtFrontOfQueue(new CloseTask(connection));
    }
    
    /**
     * Returns false when the characteristic is not found and true once the read is queued; the
     * value arrives through the user callback.
     */
    public final boolean readCharacteristic(final UUID serviceUuid, final UUID characteristicUuid) {
        final BluetoothGattCharacteristic characteristic = GattUtils.findCharacteristic(
                connection.getGatt(), serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        
        connection.post(new ReadCharacteristicTask(connection, characteristic));
        return true;
    }
    
    public final boolean writeCharacteristic(final UUID serviceUuid, final UUID characteristicUuid, final byte[] value) {
        
        final BluetoothGattCharacteristic characteristic = GattUtils.findCharacteristic(
                connection.getGatt(), serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        
        connection.post(new WriteCharacteristicOperation(connection, characteristic, value));
        return true;
    }
    
    public final void setCharacteristicNotification(final UUID serviceUuid, final UUID characteristicUuid, final boolean enabled) {
        connection.post(new SetNotificationOperation(connection, serviceUuid, characteristicUuid, enabled));
    }
    
    /**
     * RSSI reads are only queued while connected (3); in any other state the call does nothing.
     */
    protected final void readRssi() {
        // 3 = connected
        if (connection.getState() == 3) {
            connection.post(new ReadRssiTask(connection));
        }
    }
    
    protected static void discoverServices(final GattConnection connection) {
        connection.post(new DiscoverServicesTask(connection));
    }
    
    protected static void postOnError(final GattConnection connection, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Success must not be reported as an error, so 0 throws.
            throw new IllegalArgumentException("Do not call postOnError with 0");
        }
                    
        // 129, 133 and 257 map to FatalError and any other status to Error. Both postError and
        // forceClose use the front of the queue, so CloseTask ends up ahead of the error notifier.
        // For example, status 133 posts FatalError and then CloseTask, which runs first.
        switch (status) {
        case 129:
        case 133:
            connection.postError(ConnectionError.FatalError);
            forceClose(connection);
            break;
        case 257:
            connection.postError(ConnectionError.FatalError);
            forceClose(connection);
            break;
        default:
            connection.postError(ConnectionError.Error);
            forceClose(connection);
            break;
        }
    }
}

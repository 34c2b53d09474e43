/*
 * Runs a local GATT server for one service and pushes characteristic notifications to connected
 * centrals. start() opens the server with GattServerCallbackImpl as its callback and adds the
 * service. That callback fills the shared devices map on connect and records each device's
 * notification subscriptions, which notifyDevice and notifyAllDevices read to decide who receives
 * a value. stop() drops connections, closes the server and detaches the listener, after which the
 * notify calls return immediately and start() may be called again.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Provides a function for the peripheral device that connected with the central device.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattServer {
    static final String LOG_TAG = GattServer.class.getSimpleName();

    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor; writes to it switch
     * notifications on or off in the callback.
     */
    static final UUID CLIENT_CONFIG_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Non-null only between a successful start() and stop(), so it also serves as the started
     * flag.
     */
    BluetoothGattServer server;
    /**
     * Receives the server events passed on by the callback. It is set before addService(), so the
     * resulting onServiceAdded event can reach it.
     */
    GattServerListener callback;

    /**
     * The states of the connected devices.
     * Key - The hardware address of the connected device.
     * Value - The state of the connected device.
     */
    final Map<String, DeviceState> devices =
            new HashMap<String, DeviceState>();

    /**
     * Created once per GattServer, so the same callback and its pending prepared-write state serve
     * every start() of this instance.
     */
    private final BluetoothGattServerCallback gattCallback = new GattServerCallbackImpl(this);
    /**
     * The Context object that has been used in {@link #start}.
     */
    private Context context;

    /**
     * Returns false without changes if already started. Otherwise it returns false if the server
     * cannot be opened or the service cannot be added, and closes the server in the latter case.
     * The listener and context are stored even when it fails.
     */
    public final boolean start(Context context,
                         BluetoothGattService service,
                         GattServerListener listener) {
        if (server != null) {
            return false;
        }

        callback = listener;
        this.context = context;

        BluetoothGattServer gattServer = openServer(context, gattCallback);
        if (gattServer == null) {
            return false;
        }
        if (!gattServer.addService(service)) {
            gattServer.close();
            return false;
        }

        server = gattServer;
        return true;
    }

    /**
     * Opens a GATT server. The hidden openGattServer() that takes a transport type
     * (2 = LE) is tried first; the public API is used as a fallback.
     */
    private static BluetoothGattServer openServer(Context context,
                                                 BluetoothGattServerCallback callback) {
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        // Any reflection failure leaves hiddenMethod null or the result null, and the public
        // openGattServer() is used instead.
        Method hiddenMethod = null;
        try {
            hiddenMethod = bluetoothManager.getClass().getMethod(
                    "openGattServer",
                    new Class[]{Context.class, BluetoothGattServerCallback.class, int.class});
        } catch (NoSuchMethodException e) {
            // Ignore
        }
        if (hiddenMethod != null) {
            BluetoothGattServer gattServer = null;
            try {
                gattServer = (BluetoothGattServer) hiddenMethod.invoke(
                        bluetoothManager, context, callback, 2);
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            } catch (Exception e) {
                // Ignore
            }
            if (gattServer != null) {
                return gattServer;
            }
        }

        return bluetoothManager.openGattServer(context, callback);
    }

    /**
     * Disconnects devices, clears the services and closes this GattServer.
     */
    public final void stop() {
        if (server == null) {
            return;
        }

        BluetoothGattServer gattServer = server;

        // Connections are cancelled for every device the system reports as GATT-connected, not
        // only for those in the devices map.
        if (context != null) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

            List<BluetoothDevice> devices =
                    bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    server.cancelConnection(device);
                }
            }
        }

        gattServer.clearServices();
        gattServer.close();

        // Clearing server and callback makes later notify calls no-ops and lets start() run again.
        server = null;
        callback = null;
    }

    /**
     * Sends a notification to the specified device.
     */
    public final void notifyDevice(final String targetAddress, UUID targetServiceUuid,
                        UUID targetCharacteristicUuid, byte[] value) {
        if (server == null) {
            return;
        }

        // A device is notified only if it is connected and has enabled notifications for a
        // characteristic whose UUID and service UUID both match; otherwise nothing is sent.
        DeviceState deviceState;
        synchronized (devices) {
            deviceState = devices.get(targetAddress);
        }
        if (deviceState == null) {
            return;
        }

        BluetoothGattCharacteristic gattCharacteristic = null;
        for (BluetoothGattCharacteristic subscribedCharacteristic :
                deviceState.subscribedCharacteristics) {
            if (targetCharacteristicUuid.equals(subscribedCharacteristic.getUuid()) &&
                    targetServiceUuid.equals(subscribedCharacteristic.getService().getUuid())) {
                gattCharacteristic = subscribedCharacteristic;
                break;
            }
        }
        if (gattCharacteristic != null) {
            // The value is set on the shared characteristic object before sending, and a failed
            // send is not retried.
            gattCharacteristic.setValue(value);
            if (!server.notifyCharacteristicChanged(deviceState.device, gattCharacteristic, false)) {
                new StringBuilder()
                        .append("notifyCharacteristicChanged() failed. targetAddress=")
                        .append(deviceState.device.getAddress());
            }
        }
    }

    /**
     * Sends a notification to all devices that connected.
     */
    public final void notifyAllDevices(UUID targetServiceUuid,
                            UUID targetCharacteristicUuid, byte[] value) {
        if (server == null) {
            return;
        }

        // Collects every subscribed device under the lock, then sends outside it, and the last
        // matching characteristic object carries the value for all of them. Example: three
        // connected devices, two of them subscribed to the target, give two notifications.
        BluetoothGattCharacteristic gattCharacteristic = null;
        List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

        synchronized (this.devices) {
            for (DeviceState deviceState : this.devices.values()) {
                for (BluetoothGattCharacteristic subscribedCharacteristic :
                        deviceState.subscribedCharacteristics) {
                    if (targetCharacteristicUuid.equals(subscribedCharacteristic.getUuid()) &&
                            targetServiceUuid.equals(
                                    subscribedCharacteristic.getService().getUuid())) {
                        devices.add(deviceState.device);
                        gattCharacteristic = subscribedCharacteristic;
                    }
                }
            }
        }
        if (gattCharacteristic != null) {
            gattCharacteristic.setValue(value);
            for (BluetoothDevice device : devices) {
                if (!server.notifyCharacteristicChanged(device, gattCharacteristic, false)) {
                    new StringBuilder()
                            .append("notifyCharacteristicChanged() failed. targetAddress=")
                            .append(device.getAddress());
                }
            }
        }
    }
}

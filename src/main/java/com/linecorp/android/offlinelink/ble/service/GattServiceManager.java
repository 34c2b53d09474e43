package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;

import java.util.UUID;

/**
 * One subscriber's GATT server: it serves the subscriber's GattService, advertises it, and passes
 * the requests of connected devices to the subscriber's remote callback.
 */
final class GattServiceManager implements GattServerListener {
    private static final String TAG = GattServiceManager.class.getSimpleName();

    private final Context context;
    final GattServerCallback remoteService;
    GattService gattService;
    private final GattServer server = new GattServer();
    private AdvertiseCallbackAdapter advertiseCallback;

    GattServiceManager(Context context, GattServerCallback remoteService) {
        this.context = context;
        this.remoteService = remoteService;
    }

    /** Opens the server with the subscriber's service; advertising starts once it is added. */
    final void start() {
        try {
            gattService = remoteService.getService();
        } catch (RemoteException e) {
            Log.e(TAG, "getService() failed.", e);
            return;
        }
        if (gattService == null || !server.start(context, gattService.toPlatform(), this)) {
            Log.w(TAG, "GATT server not started.");
        }
    }

    final void stop() {
        if (advertiseCallback != null) {
            LeAdvertiser.stopAdvertising(advertiseCallback);
            advertiseCallback.detach();
            advertiseCallback = null;
        }
        server.stop();
    }

    final void write(LeDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        server.notifyDevice(device.getAddress(), serviceUuid, characteristicUuid, value);
    }

    @Override
    public void onServiceAdded(BluetoothGattService service, boolean success) {
        try {
            remoteService.addService(GattService.fromPlatform(service));
        } catch (RemoteException e) {
            Log.e(TAG, "addService() failed.", e);
        }
        if (success && advertiseCallback == null) {
            advertiseCallback = new AdvertiseCallbackAdapter(this);
            if (!LeAdvertiser.startAdvertising(null, service.getUuid(), advertiseCallback)) {
                advertiseCallback = null;
            }
        }
    }

    @Override
    public byte[] onReadRequested(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid) {
        try {
            return remoteService.readCharacteristic(LeDevice.fromDevice(device), new ParcelUuid(serviceUuid),
                    new ParcelUuid(characteristicUuid));
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void onWriteRequested(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        try {
            remoteService.writeCharacteristic(LeDevice.fromDevice(device), new ParcelUuid(serviceUuid),
                    new ParcelUuid(characteristicUuid), value);
        } catch (RemoteException ignore) {
        }
    }

    @Override
    public void onNotificationRequest(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean enabled) {
        try {
            remoteService.setCharacteristicNotification(LeDevice.fromDevice(device), new ParcelUuid(serviceUuid),
                    new ParcelUuid(characteristicUuid), enabled);
        } catch (RemoteException ignore) {
        }
    }
}

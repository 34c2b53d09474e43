/*
 * Turns GATT events from one device's connection into client broadcasts through
 * CallbackBroadcaster. Connect and disconnect are paired: a disconnect is broadcast only after
 * onReset has marked the connection as connected and broadcast the connect. Characteristic events
 * are converted to ParcelUuid service and characteristic IDs before being forwarded. Their
 * statuses are mapped by LeClientService.convertStatus.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;

import com.linecorp.android.offlinelink.ble.api.LeDevice;
import com.linecorp.android.offlinelink.ble.util.BtLogger;

import unnamed.GattClient;
import unnamed.GattConnectionCallback;

final class DeviceConnectionListener implements
        GattConnectionCallback {

    private final LeDevice device;

    private final CallbackBroadcaster broadcaster;

    private boolean connected = false;

    public DeviceConnectionListener(LeDevice device, CallbackBroadcaster broadcaster) {
        this.device = device;
        this.broadcaster = broadcaster;
    }

    @Override
    public final void onConnectionClosed(GattClient gattclient) {
        if (!connected) {
            // onConnectionReady が未だ通知されていない Disconnect は切断通知しない.
            // onConnected を出していないので onDisconnected は追加しない.
            BtLogger.trace(
                    "LeClientService",
                    "onClose() called, but onConnectionReady() is not called, so ignore onClose.");
        }
        else {
            broadcaster.broadcastDisconnected(device);
        }
    }

    @Override
    public final void onReset() {
        // The flag is set before the broadcast, so a close that arrives from this point on is
        // reported as a disconnect.
        connected = true;
        broadcaster.broadcastConnected(device);
    }

    @Override
    public final void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        // Both IDs are wrapped as ParcelUuid so they can cross the binder; the service UUID comes
        // from the service that owns the characteristic.
        ParcelUuid charaUuid = new ParcelUuid(characteristic.getUuid());
        ParcelUuid serviceUuid = new ParcelUuid(characteristic.getService().getUuid());
        byte[] value = characteristic.getValue();
        int rstatus = LeClientService.convertStatus(status);
        // Read results go out through broadcastCharacteristicChanged, which reaches clients as
        // onCharacteristicChanged together with the value read from the characteristic.
        broadcaster.broadcastCharacteristicChanged(
                device, serviceUuid, charaUuid, rstatus, value);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        ParcelUuid charaUuid = new ParcelUuid(characteristic.getUuid());
        ParcelUuid serviceUuid = new ParcelUuid(characteristic.getService().getUuid());
        int rstatus = LeClientService.convertStatus(status);
        // Write results carry only a status and no value, and go out through
        // broadcastCharacteristicRead.
        broadcaster.broadcastCharacteristicRead(
                device, serviceUuid, charaUuid, rstatus);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        ParcelUuid charaUuid = new ParcelUuid(characteristic.getUuid());
        ParcelUuid serviceUuid = new ParcelUuid(characteristic.getService().getUuid());
        // Change notifications send no value; clients get only the device and the two UUIDs,
        // delivered as onCharacteristicWrite.
        broadcaster.broadcastCharacteristicNotify(
                device, serviceUuid, charaUuid);
    }

    /**
     * RSSI readings are dropped and never reach clients.
     */
    @Override
    public final void onReadRemoteRssi(int rssi, int status) {
    }
}

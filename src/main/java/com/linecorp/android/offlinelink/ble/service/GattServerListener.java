/*
 * Calls that GattServerCallbackImpl makes into the application. onReadRequested is asked only at
 * offset 0, and a null return fails the read. onWriteRequested receives a plain write's value, or
 * a prepared write's assembled value on execute.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A callback for the peripheral device that receives events from {@link GattServer}.
 */
public interface GattServerListener {

    void onServiceAdded(BluetoothGattService gattService, boolean success);

    byte[] onReadRequested(BluetoothDevice device,
                           UUID serviceUuid, UUID characteristicUuid);

    void onWriteRequested(BluetoothDevice device,
                          UUID serviceUuid, UUID characteristicUuid, byte[] value);

    void onNotificationRequest(BluetoothDevice device,
                               UUID serviceUuid, UUID characteristicUuid, boolean enabled);
}

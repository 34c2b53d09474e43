package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds various states of a device connected to the peripheral device.
 */
final class DeviceState {
    /**
     * Characteristics for which the device has enabled notifications.
     */
    public final Set<BluetoothGattCharacteristic> subscribedCharacteristics =
            new HashSet<>();

    /**
     * Values offered by a user application.
     */
    final Map<UUID, byte[]> values = new HashMap<>();

    /**
     * Buffers for write.
     */
    final Map<UUID, CharacteristicBuffer> writeBuffers =
            new HashMap<>();

    public final BluetoothDevice device;

    /**
     * @param device bluetoothDevice connected with a peripheral device.
     */
    public DeviceState(BluetoothDevice device) {
        this.device = device;
    }
}

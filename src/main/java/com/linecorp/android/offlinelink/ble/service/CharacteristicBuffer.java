/*
 * Pairs one Bluetooth GATT characteristic with a growable byte stream, so bytes for it can be
 * appended across several writes and then read back together.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes belonging to one characteristic.
 */
final class CharacteristicBuffer {

    public final BluetoothGattCharacteristic characteristic;

    public final ByteArrayOutputStream buffer;

    public CharacteristicBuffer(BluetoothGattCharacteristic characteristic) {
        this.buffer = new ByteArrayOutputStream();
        this.characteristic = characteristic;
    }
}

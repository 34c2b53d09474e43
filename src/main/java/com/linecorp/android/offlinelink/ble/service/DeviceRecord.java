/*
 * Holds state for one remote device: the Bluetooth device itself, a set of notified
 * characteristics and two maps, all created empty with the record and never reassigned.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * State kept for one remote device.
 */
final class DeviceRecord {

    public final BluetoothDevice device;

    public final Set notifiedCharacteristics = new HashSet();
    
    final Map characteristicMap = new HashMap();

    final Map descriptorMap = new HashMap();

    public DeviceRecord(BluetoothDevice device) {
        this.device = device;
    }
}

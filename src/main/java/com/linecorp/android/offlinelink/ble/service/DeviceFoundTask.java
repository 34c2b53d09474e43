/*
 * Registers a device found by LeScanCallback with its ConnectionManager and starts connecting. It
 * then clears the callback's busy flag so the next found device can be accepted.
 */
package com.linecorp.android.offlinelink.ble.service;

import unnamed.BleDeviceInfo;
import unnamed.GattClient;

final class DeviceFoundTask implements Runnable {

    final LeScanCallback owner;
    
    final BleDeviceInfo device;

    DeviceFoundTask(LeScanCallback leScanCallback, BleDeviceInfo bledeviceinfo) {
        owner = leScanCallback;
        device = bledeviceinfo;
    }

    @Override
    public final void run() {
        GattClient gattclient;
        gattclient = owner.connector.register(device);
        if (gattclient != null) {
            gattclient.connect();
        }
        // Cleared even when register returned null, so a refused device does not block later ones.
        owner.busy.set(false);
    }
}

/*
 * Builds the connection object whenever ConnectionManager needs one for a device, and wires that
 * connection's events and nearby notices to the shared broadcaster.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.content.Context;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

import unnamed.BleDeviceConnection;
import unnamed.BleDeviceInfo;
import unnamed.ConnectionManager;
import unnamed.GattClient;

final class ConnectionFactory extends ConnectionManager {

    private final Context context;

    private final CallbackBroadcaster broadcaster;

    public ConnectionFactory(Context ctx, CallbackBroadcaster callbackBroadcaster) {
        this.context = ctx;
        this.broadcaster = callbackBroadcaster;
    }

    @Override
    protected final GattClient createConnection(BleDeviceInfo deviceInfo) {
        // One LeDevice, made from the scanned address, is shared by both listeners, so every event
        // from this connection names the same device.
        LeDevice device = new LeDevice(deviceInfo.address);
        return (new BleDeviceConnection(
            context,
            deviceInfo,
            new DeviceConnectionListener(device, broadcaster),
            new TimeoutListener(device, broadcaster)));
    }
}

/*
 * Adapts the service callback stub to a GattServerCallback: the service query, state changes, add
 * completion and read requests are forwarded, while connection, notification and write events are
 * dropped. clientId is the id LeServer opened the client with and later passes to close.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.os.ParcelUuid;

import com.linecorp.android.offlinelink.ble.service.LeServerCallbackStub;

final class ServerCallbackProxy extends LeServerCallbackStub {

    final LeServer owner;
    final String clientId;
    private final GattServerCallback callback;

    public ServerCallbackProxy(LeServer server, String clientId, GattServerCallback callback) {
        owner = server;
        this.clientId = clientId;
        this.callback = callback;
    }

    @Override
    public final GattService getService() {
        return callback.getService();
    }

    @Override
    public final void onServiceStateChanged(GattService service, boolean isAdded) {
        callback.onStateChanged(isAdded);
    }

    /**
     * Completion of adding the service reaches the app as onReady.
     */
    @Override
    public final void onServiceAdded(GattService service) {
        callback.onReady();
    }

    @Override
    public final void onDeviceConnected(LeDevice device) {
        // ignore
    }

    @Override
    public final void onDeviceDisconnected(LeDevice device) {
        // ignore
    }

    @Override
    public final void onNotificationChanged(LeDevice device, ParcelUuid serviceUuid, ParcelUuid characteristicUuid, boolean isEnabled) {
        // ignore
    }

    /**
     * The callback sees only the characteristic UUID; device and service UUID are not passed on,
     * and the default implementation answers null.
     */
    @Override
    public final byte[] onReadRequest(LeDevice device, ParcelUuid serviceUuid, ParcelUuid characteristicUuid) {
        return callback.onCharacteristicRead(characteristicUuid);
    }

    @Override
    public final void onWriteRequest(LeDevice device, ParcelUuid serviceUuid, ParcelUuid characteristicUuid, byte[] byteArray) {
        // ignore
    }
}

/*
 * Holds one client registration in LeServerDelegate: the key it registered under, the GATT service
 * whose UUID is scanned for, and the callback to unregister when the entry is removed.
 */
package com.linecorp.android.offlinelink.ble.service;

import com.linecorp.android.offlinelink.ble.api.GattService;

final class ClientEntry {

    public final String address;

    public final GattService service;

    public final GattClientCallback listener;

    public ClientEntry(String address, GattService service, GattClientCallback listener) {
        this.address = address;
        this.service = service;
        this.listener = listener;
    }
}

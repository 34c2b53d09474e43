/*
 * Forwards the nearby signal from one device's connection to clients as a ready event, sent
 * through broadcastReady and delivered as onServicesDiscovered.
 */
package com.linecorp.android.offlinelink.ble.service;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

import unnamed.NearbyListener;

final class TimeoutListener implements NearbyListener {

    private final LeDevice device;
    
    private final CallbackBroadcaster broadcaster;

    public TimeoutListener(LeDevice device, CallbackBroadcaster broadcaster) {
        this.device = device;
        this.broadcaster = broadcaster;
    }

    @Override
    public final void onNearby() {
        broadcaster.broadcastReady(device);
    }
}

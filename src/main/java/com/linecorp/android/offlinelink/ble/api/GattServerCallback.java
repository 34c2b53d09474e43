/*
 * Supplies the service to publish and receives its events; other hooks do nothing by default, and
 * reads answer null.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.os.ParcelUuid;

public abstract class GattServerCallback {

    public abstract GattService getService();

    public void onStateChanged(boolean added) {
        // do nothing.
    }

    public void onReady() {
        // do nothing.
    }

    public byte[] onCharacteristicRead(ParcelUuid characteristicUuid) {
        return null;
    }
}

/*
 * Relays BLE advertising results to a GattServiceManager. A successful start tells the manager's
 * remote service that its GATT service is active. A failed start marks the service inactive and
 * stops the manager. After detach() clears the reference, later callbacks do nothing, and a
 * RemoteException from the remote service is ignored so the stop still runs.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.util.BluetoothAdapterUtils;

final class AdvertiseCallbackAdapter extends AdvertiseCallback {
    private GattServiceManager session;

    public AdvertiseCallbackAdapter(GattServiceManager session) {
        this.session = session;
    }

    public final void detach() {
        session = null;
    }

    /**
     * When advertising has started, the remote service is told that it is advertising.
     */
    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        // The field is read into a local once, so a concurrent detach() between the null check and
        // the call cannot cause a NullPointerException.
        GattServiceManager session = this.session;
        if (session != null) {
            try {
                session.remoteService.setServiceActive(session.gattService, true);
            } catch (RemoteException e) {
                // Ignore
            }
        }
    }

    @Override
    public final void onStartFailure(int errorCode) {
        switch (errorCode) {
            case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                break;
            case ADVERTISE_FAILED_ALREADY_STARTED:
                break;
            case ADVERTISE_FAILED_DATA_TOO_LARGE:
                new StringBuilder("adapterName=").append(BluetoothAdapterUtils.getAdapterName());
                break;
            case ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                break;
            case ADVERTISE_FAILED_INTERNAL_ERROR:
                break;
        }
        // Every error code ends on the same path: the service is marked inactive and the manager
        // is stopped.
        GattServiceManager session = this.session;
        if (session != null) {
            try {
                session.remoteService.setServiceActive(session.gattService, false);
            } catch (RemoteException e) {
                // Ignore
            }
            session.stop();
        }
    }
}

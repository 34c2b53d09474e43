/*
 * Keeps LE scanning and client connections in step with the Bluetooth adapter. When the adapter
 * turns on, scanning is switched back on. When it is off or turning off, scanning is switched off
 * and every client connection is dropped. In both cases the service's availability is recomputed
 * afterwards.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothAdapter;

import unnamed.ScanController;

final class AdapterStateReceiver extends BluetoothBroadcastReceiver {

    final LeClientService service;

    AdapterStateReceiver(LeClientService service) {
        this.service = service;
    }

    @Override
    public final void onStateChanged(final int state) {
        switch (state) {
        case BluetoothAdapter.STATE_ON:
            ScanController.applyScanState(service.getApplicationContext(), true);
            LeClientService.updateAvailability(service);
            break;
        case BluetoothAdapter.STATE_OFF:
        case BluetoothAdapter.STATE_TURNING_OFF:
            ScanController.applyScanState(service.getApplicationContext(), false);
            service.clientManager.disconnectAll();
            LeClientService.updateAvailability(service);
            break;
        // Other states, such as turning on, change nothing.
        default:
        }
    }
}

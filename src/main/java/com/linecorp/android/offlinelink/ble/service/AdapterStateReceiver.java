package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothAdapter;

import unnamed.ScanController;

final class AdapterStateReceiver extends BluetoothBroadcastReceiver {

    final LeClientService service;

    AdapterStateReceiver(LeClientService service) {
        this.service = service;
    }

    @Override
    public final void onAdapterStateChanged(final int state) {
        // Scanning follows the adapter state. Both TURNING_OFF and OFF stop scanning and close
        // every connection, and checkEnabled runs after those changes. Other states are ignored.
        switch (state) {
        case BluetoothAdapter.STATE_ON:
            ScanController.applyScanState(service.getApplicationContext(), true);
            service.checkEnabled();
            break;
        case BluetoothAdapter.STATE_OFF:
        case BluetoothAdapter.STATE_TURNING_OFF:
            ScanController.applyScanState(service.getApplicationContext(), false);
            service.connectionManager.closeAll();
            service.checkEnabled();
            break;
        default:
        }
    }
}

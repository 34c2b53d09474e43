/*
 * Links Bluetooth adapter on/off broadcasts to the connections in a ConnectionRegistry. Turning
 * off or off stops them all at once, and on schedules a restart of them all on this receiver's own
 * handler.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.linecorp.android.offlinelink.ble.util.HandlerFactory;

/**
 * Listen to the Bluetooth state.
 */
class BluetoothStateReceiver extends BluetoothBroadcastReceiver {
    private final Context context;
    final ConnectionRegistry registry;

    private Handler handler = HandlerFactory.createHandler(BluetoothStateReceiver.class.getSimpleName());

    public BluetoothStateReceiver(Context context, ConnectionRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_TURNING_ON:
                // Nothing to do
                break;
            // The restart runs 50 ms later on the handler's thread through RegistryStartTask, not
            // on the broadcast thread. Because stopAll keeps the registry entries, the same
            // managers start again.
            case BluetoothAdapter.STATE_ON:
                // Starts all connections after a short delay
                handler.postDelayed(new RegistryStartTask(this), 50);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_OFF:
                // Stops all connections
                registry.stopAll();
                break;
            case BluetoothAdapter.ERROR:
            default:
                break;
        }
    }
}

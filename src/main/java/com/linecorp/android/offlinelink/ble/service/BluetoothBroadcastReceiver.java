package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A convenient implementation for receiving Bluetooth broadcasts.
 */
public abstract class BluetoothBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = BluetoothBroadcastReceiver.class.getSimpleName();

    /**
     * The context used to register itself.
     */
    private Context registeredContext;

    public final boolean register(Context context) {
        if (registeredContext != null) {
            BluetoothBroadcastReceiver.class.getSimpleName();
            return false;
        }
        registeredContext = context;

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(this, intentFilter);
        return true;
    }

    public final void unregister() {
        registeredContext.unregisterReceiver(this);
        registeredContext = null;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        // Bluetooth ON/OFF
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            final int state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, -1);

            if (state == -1) {
                return;
            }
            onStateChanged(state);
        }
    }

    /**
     * Will be called if the state of {@link BluetoothAdapter} is changed.
     * @param state The current state of {@link BluetoothAdapter}.
     *              One of {@link BluetoothAdapter#STATE_OFF},
     *                     {@link BluetoothAdapter#STATE_TURNING_OFF},
     *                     {@link BluetoothAdapter#STATE_ON},
     *                     {@link BluetoothAdapter#STATE_TURNING_ON}.
     */
    protected abstract void onStateChanged(int state);
}

package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches an LE scan: while it runs, the end of a classic discovery is passed to the callback so
 * a scan stopped for recovery can be restarted.
 */
public class BleRecovery {
    private final Context context;
    private final DiscoveryCallback callback;
    private boolean registered = false;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onDiscoveryFinished();
        }
    };

    public BleRecovery(Context context, DiscoveryCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public final synchronized void onScanStarted() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            registered = true;
        }
    }

    public final synchronized void onScanStopped() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /** True when the scan was stopped for recovery; this watcher never stops it. */
    public final boolean notifyScannedDevice(String address, BluetoothAdapter.LeScanCallback scanCallback) {
        return false;
    }
}

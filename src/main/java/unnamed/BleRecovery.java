package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Watches an LE scan: when Bluetooth comes back on right after going off, the next scanned device
 * stops the scan and starts a classic discovery; its end is passed to the callback so the scan
 * stopped for recovery can be restarted.
 */
public class BleRecovery {
    private final Context context;
    private final DiscoveryCallback callback;
    private boolean registered = false;
    private final BroadcastReceiver receiver = new BluetoothStateReceiver(this);
    volatile long offTime;
    volatile long turningOnTime;
    volatile boolean isRecovering;

    public BleRecovery(Context context, DiscoveryCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    static void log(String method, String message) {
        Log.d(BleRecovery.class.getSimpleName(), method + "() " + message);
    }

    public final synchronized void onScanStarted() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public final synchronized void onScanStopped() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /** Bluetooth went off and on again quickly: the running scan is to be recovered. */
    final void recover() {
        log("recover", "bluetooth restarted");
        isRecovering = true;
    }

    final void onDiscoveryStarted() {
        log("onDiscoveryStarted", "recovery discovery running");
    }

    final void onDiscoveryFinished() {
        isRecovering = false;
        callback.onDiscoveryFinished();
    }

    /** True when the scan was stopped for recovery: a discovery is started and its end restarts the scan. */
    public final boolean notifyScannedDevice(String address, BluetoothAdapter.LeScanCallback scanCallback) {
        if (!isRecovering) {
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        log("notifyScannedDevice", "stop scan for recovery, address=" + address);
        adapter.stopLeScan(scanCallback);
        adapter.startDiscovery();
        return true;
    }
}

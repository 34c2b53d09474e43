package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Uses the BluetoothAdapter startLeScan/stopLeScan calls. One instance runs at most one scan at a
 * time, tracked by the scanning flag.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LeScanner {

    static final String TAG = LeScanner.class.getSimpleName();

    private final Object lock = new Object();

    private final BleRecovery recovery;

    /** callback to return scan result */
    final ScanListener callback;

    final UUID[] serviceUuids;

    /** save scan status to avoid multiple start() call */
    private boolean scanning = false;

    /** callback passed to BluetoothAdapter::startLeScan */
    LeScanForwarder leScanCallback = null;

    boolean restartPending = false;
    final AtomicLong lastTimestamp = new AtomicLong(0);

    /**
     * Instantiates a scanner that reports found BLE devices to the given callback.
     *
     * @param context           An Android Context instance.
     * @param filterServiceIds  A List of UUID used as a scan filter. It may be null.
     * @param callback          A ScanListener instance which receives scan results and failures.
     */
    public LeScanner(Context context, List<UUID> filterServiceIds, ScanListener callback) {

        if (context == null) {
            throw new IllegalArgumentException("no Context specified.");
        }
        else if (callback == null) {
            throw new IllegalArgumentException("no callback specified");
        }

        // initialize final members first
        this.callback = callback;
        // The filter list is copied into an array here. A null list leaves serviceUuids null.
        this.serviceUuids = filterServiceIds != null ? filterServiceIds.toArray(new UUID[filterServiceIds.size()]) : null;

        // create monitor object
        this.recovery = new BleRecovery(context, new DiscoveryRestarter(this));

    }

    public final BleRecovery getRecovery() {
        return recovery;
    }

    public final void startScan() {
        int scanFailedErrorId = 0;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Adapter missing and adapter disabled are both reported as code 258, and neither touches
        // the scanning state.
        if (adapter == null) {
            Log.e(TAG, "no BluetoothAdapter.");
            callback.onScanFailed(258);
            return;
        }

        if (!adapter.isEnabled()) {
            callback.onScanFailed(258);
            return;
        }

        synchronized (this.lock) {
            // A second start while scanning is ignored, so startLeScan is never called twice with
            // live callbacks.
            if (this.scanning) {
                Log.w(TAG, "start() called, but scan has already started.");
                return;
            }
            else {
                if (this.leScanCallback != null) {
                    Log.e(TAG, "Unexpected state. leScanCallback must be null before calling startLeScan.");
                }

                // Clears any leftover restart request, so DiscoveryRestarter does not call
                // startLeScan again for this new scan.
                this.restartPending = false;
                this.leScanCallback = new LeScanForwarder(this);

                boolean result = adapter.startLeScan(this.leScanCallback);

                if (result) {
                    this.scanning = true;

                    // let the recovery monitor know that scanning started
                    if (this.recovery != null) {
                        this.recovery.onScanStarted();
                    }
                }
                else {
                    // The callback is cleared on failure so the next start does not log an
                    // unexpected state.
                    this.leScanCallback = null;
                    scanFailedErrorId = 257;
                }
            }
        }

        // The failure is reported after the lock is released, so listener code never runs while
        // holding it.
        if (scanFailedErrorId != 0) {
            callback.onScanFailed(257);
        }
    }

    public final void stopScan() {
        synchronized (this.lock) {
            if (!this.scanning) {
                Log.w(TAG, "stop() called, but not scanning.");
            }
            else {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (this.leScanCallback == null) {
                    Log.e(TAG, "ScanCallback is null.");
                }
                else if (adapter == null) {
                    Log.e(TAG, "BluetoothAdapter is null.");
                }
                else {
                    // Exceptions from stopLeScan are logged so the callback is still cleared and
                    // the recovery monitor still notified.
                    try {
                        adapter.stopLeScan(this.leScanCallback);
                    } catch (Exception e) {
                        Log.e(TAG, "exception from BluetoothAdapter#stopLeScan()." + e);
                    }

                    this.leScanCallback = null;

                    // let the recovery monitor know that scanning stopped
                    if (this.recovery != null) {
                        this.recovery.onScanStopped();
                    }

                }

                // Cleared even when the adapter or callback was missing, so a later startScan()
                // can proceed.
                this.scanning = false;
            }
        }
    }

}

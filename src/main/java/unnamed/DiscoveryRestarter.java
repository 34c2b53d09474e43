/*
 * Restarts an LE scan with the scanner's existing forwarder once Bluetooth discovery finishes, but
 * only if that scanner flagged a pending restart.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.lang.ref.WeakReference;

// package scope
final class DiscoveryRestarter implements DiscoveryCallback {

    /**
     * Held weakly so this callback does not keep the scanner alive; once it is collected, get()
     * returns null and nothing happens.
     */
    private final WeakReference scannerRef;

    public DiscoveryRestarter(LeScanner scanner) {
        this.scannerRef = new WeakReference(scanner);
    }

    @Override
    public final void onDiscoveryFinished() {
        LeScanner scanner = (LeScanner) this.scannerRef.get();
        if (scanner != null) {
            if (scanner.restartPending) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                if (adapter != null) {
                    if (scanner.leScanCallback != null) {
                        boolean b = adapter.startLeScan(scanner.leScanCallback);
                        if (!b) {
                            Log.e(LeScanner.TAG, "startLeScan() failed in discoveryFinished()");
                            scanner.callback.onScanFailed(257);
                        }
                    }
                }

                // Cleared even when the adapter or forwarder is missing or startLeScan fails, so
                // each pending request gets one attempt at most.
                scanner.restartPending = false;
            }
        }
    }

}

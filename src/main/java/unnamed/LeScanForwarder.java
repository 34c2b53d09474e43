/*
 * Receives every LE scan hit from BluetoothAdapter and wraps it in a ScanResult with a parsed
 * ScanRecord. It hands the result to the LeScanner's listener once per matching service UUID when
 * the scanner has a UUID filter, and once per hit otherwise. It then reports the device address to
 * the scanner's recovery monitor, if there is one, and marks a restart as pending when the monitor
 * returns true. The scanner is reached only through a WeakReference, so once the scanner is
 * collected, each later hit is just logged.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.util.EventType;
import com.linecorp.android.offlinelink.ble.util.LogRegistry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

// Forwards LE scan results to the scanner, holding it only weakly.
final class LeScanForwarder implements BluetoothAdapter.LeScanCallback {

  private final WeakReference callbackRef;

  public LeScanForwarder(LeScanner callback) {
    callbackRef = new WeakReference<>(callback);
  }

  @Override
  public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    LeScanner callback = (LeScanner) callbackRef.get();

    if (callback == null) {
      Log.w(LeScanner.TAG, "no instance for outer class.");
      return;
    }

    LogRegistry.startSession("SCAN");
    // lastTimestamp is updated before any filtering, so it advances on every hit, including hits
    // that no listener receives.
    callback.lastTimestamp.set(System.currentTimeMillis());

    ScanResult result = new ScanResult(
        device,
        ScanRecord.parse(scanRecord),
        rssi,
        System.currentTimeMillis()
    );

    UUID[] serviceUuids = callback.serviceUuids;

    if (serviceUuids != null) {
      ScanRecord record = result.getScanRecord();

      // ScanRecord.parse returns null for a malformed record. With a filter set, such a hit
      // reaches no listener, but it is still reported to the monitor below.
      if (record != null) {
        List adv = record.getServiceUuids();

        if (adv != null) {
          for (UUID uuid : serviceUuids) {
            // A record that advertises two filtered UUIDs causes two onUuidScanResult calls with
            // the same result.
            if (adv.contains(uuid)) {

              LogRegistry.logEvent(EventType.SCAN, "callingCallback");
              try {
                callback.callback.onUuidScanResult(uuid, result);
              } catch (Throwable e) {
                // Throwables from the listener are logged and swallowed, so the remaining UUIDs
                // and the monitor step still run.
                Log.e(LeScanner.TAG, "unhandled throwable from onScanResult() callback.", e);
              }

              LogRegistry.logEvent(EventType.SCAN, "callbackEnded");
            }
          }
        }
      }
    } else {
      try {
        callback.callback.onScanResult(result);
      } catch (Throwable e) {
        Log.e(LeScanner.TAG, "unhandled throwable from onScanResult() callback.", e);
      }
    }

    BleRecovery monitor = callback.getRecovery();

    if (monitor != null) {
      LogRegistry.logEvent(EventType.SCAN, "notifyScannedDevice.call");

      // This forwarder is passed along with the address, and a true return sets restartPending on
      // the scanner.
      if (monitor.notifyScannedDevice(device.getAddress(), LeScanForwarder.this)) {
        Log.w(LeScanner.TAG, "stopLeScan() called.");
        callback.restartPending = true;
      }
      LogRegistry.logEvent(EventType.SCAN, "notifyScannedDevice.done");
    }
  }
}

/*
 * Immutable bundle for one scan hit: the device, its parsed ScanRecord, the RSSI and a wall-clock
 * timestamp in milliseconds. LeScanForwarder builds one for every hit. The record is null when
 * parsing failed, and toString then prints "record=null"; the RSSI has no getter and is exposed
 * only through toString.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public class ScanResult {

  private final BluetoothDevice device;

  private final ScanRecord scanRecord;

  private final int rssi;

  private final long timestamp;

  public ScanResult(
      BluetoothDevice device,
      ScanRecord scanRecord,
      int rssi,
      long timestampMillis) {

    this.device = device;
    this.scanRecord = scanRecord;
    this.rssi = rssi;
    this.timestamp = timestampMillis;
  }

  public final BluetoothDevice getDevice() {
    return this.device;
  }

  public final ScanRecord getScanRecord() {
    return this.scanRecord;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();

    result.append(ScanResult.class.getSimpleName()).append(":");

    result.append("{");

    // A null device prints "device=null"; otherwise only its address is printed.
    if (device == null) {
      result.append("device=null");
    } else {
      result.append("address=").append(device.getAddress());
    }

    result.append(", rssi=").append(rssi);
    result.append(", record=").append(scanRecord);

    result.append("}");
    return result.toString();
  }
}

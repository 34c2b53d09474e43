/*
 * Holds a scanned device's name and address, plus a calibration factor parsed from its name.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BleDeviceInfo {

    public final String name;
    public final String address;
    public final float calibration;

    /**
     * Returns null when the scan result has no device. A null device name falls back to the name
     * in the scan record, which may also be null.
     */
    public static BleDeviceInfo fromScanResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (device == null) {
            return null;
        }
        String address = device.getAddress();
        String name = device.getName();
        if (name == null) {
            ScanRecord record = result.getScanRecord();
            if (record != null) {
                name = record.getDeviceName();
            }
        }
        BleDeviceInfo result2 = create(name, address);
        return result2;
    }

    /**
     * Only an 8-character name yields a calibration: its last four characters are parsed as an
     * integer and divided by 1000, so a name ending in 1250 gives 1.25. Any other length logs an
     * error, and a non-numeric suffix is swallowed. Both cases leave NaN, which later makes every
     * calibrated value NaN.
     */
    private static BleDeviceInfo create(String name, String address) {
        float calibration = Float.NaN;
        if (name != null && name.length() == 8) {
            String calibrationStr = name.substring(4);
            try {
                calibration = Integer.parseInt(calibrationStr) / 1000.0F;
            } catch (NumberFormatException exception) {
                calibration = Float.NaN;
            }
        } else {
            Log.e(BleDeviceInfo.class.getSimpleName(), "invalid device name: " + name);
        }
        return new BleDeviceInfo(name, address, calibration);
    }

    private BleDeviceInfo(final String name, final String address, final float calibration) {
        this.name = name;
        this.address = address;
        this.calibration = calibration;
    }

    /**
     * Includes only name and address, not calibration. It returns null if building the JSON fails,
     * so toString can return null.
     */
    private String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("address", address);
            return jsonObject.toString();
        } catch (JSONException exception) {
            return null;
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}

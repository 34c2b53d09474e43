/*
 * Wraps the default BluetoothAdapter so that callers get plain values. Any exception, such as a
 * missing permission, is logged and turned into false or null.
 */
package com.linecorp.android.offlinelink.ble.util;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

public final class BluetoothAdapterUtils {

    private static final String tag = BluetoothAdapterUtils.class.getSimpleName();
	
	/**
	 * Returns true only when an adapter exists and reports enabled; no adapter, as on a device
	 * without Bluetooth, gives false.
	 */
	public static boolean isBluetoothEnabled() {

        boolean result = false;

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                result = true;
            }
        } catch (Exception e) {
            Log.w(tag, "", e);
        }
		
		return result;
	}

    /**
     * False when there is no adapter, when setName rejects the name, or when it throws.
     */
    public static boolean setAdapterName(String name) {

        boolean result = false;

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                result = adapter.setName(name);
            }
        } catch (Exception e) {
            Log.w(tag, "", e);
        }

        return result;
    }

    /**
     * Null when there is no adapter or the call throws; otherwise the adapter's own name.
     */
    public static String getAdapterName() {

        String name = null;

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                name = adapter.getName();
            }
        } catch (Exception e) {
            Log.w(tag, "", e);
        }

        return name;
    }
}

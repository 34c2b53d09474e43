package com.linecorp.android.offlinelink.ble.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class BleSupport {

    /**
     * True only on API 18 or later with the FEATURE_BLUETOOTH_LE system feature. The version check
     * comes first, so older devices never query the package manager.
     */
    public static boolean isBleSupported(final Context context) {
        if (Build.VERSION.SDK_INT < 18) {
            // BLE feature has been introduced from API Level 18.
            return false;
        }

        // check FEATURE_BLUETOOTH_LE has been supported.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}

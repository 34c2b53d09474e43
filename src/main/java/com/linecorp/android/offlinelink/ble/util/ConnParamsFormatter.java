/*
 * Builds a short string from a fresh four-character random id, followed by four digits from the
 * peripheral parameter when ConfigManager's current config has that entry enabled.
 */
package com.linecorp.android.offlinelink.ble.util;

import android.content.Context;

import java.util.Locale;

import unnamed.ConfigManager;
import unnamed.ParamSet;

public class ConnParamsFormatter {

    private static final String tag = ConnParamsFormatter.class.getSimpleName();

    /**
     * Result is 4 characters, or 8 when the peripheral entry is present and enabled.
     */
    public static String describeParams(Context context) {

        String result = RandomIdGenerator.nextId();

        ParamSet paramSet = ConfigManager.getInstance(context).getConfig().getParams();

        if (paramSet.peripheral != null && paramSet.peripheral.enabled) {
            // Four digits hold at most 9999, so any value above 9.999 is clamped to "9999" and
            // logged.
            if (paramSet.peripheral.value > 9.999f) {
                android.util.Log.e(tag, "params value for peripheral is " + "too big. use max value. params=" + paramSet);
                result += "9999";
            } else {
                // Scales by 1000 and truncates toward zero, then pads to four digits: 0.5 gives
                // 500 and "0500", and 0.005 gives "0005".
                int tmp = (int) (paramSet.peripheral.value * 1000.0f);
                result += String.format(Locale.US, "%04d", tmp);
            }
        }

        return result;
    }
}

/*
 * Reads the sticky battery-changed broadcast through the application context and derives a
 * charging flag and a 0..1 charge fraction from its extras. Each public method fetches a fresh
 * snapshot through getBatteryStatusIntent and falls back to a sentinel (false or -1) when no
 * snapshot comes back.
 */
package jp.quatenex.line.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class BatteryUtil
{

    /**
     * FULL and CHARGING both count as charged; any other status, including the -1 default for a
     * missing extra, gives false.
     */
    public static final boolean isBatteryCharged() {
        final Intent batteryStatus = getBatteryStatusIntent();
        final boolean isCharged;
        if (batteryStatus == null) {
            isCharged = false;
        } else {
            switch (batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
                case BatteryManager.BATTERY_STATUS_FULL:        // 満充電
                case BatteryManager.BATTERY_STATUS_CHARGING:    // 充電中
                    isCharged = true;
                    break;
                default:
                    isCharged = false;
                    break;
            }
        }
        return isCharged;
    }

    public static final float getBatteryLevel() {
        final Intent batteryStatus = getBatteryStatusIntent();
        final float level;
        if (batteryStatus == null) {
            level = -1;
        } else {
            // 電池残量
            final int currentLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // 電池残量の最大値
            final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, currentLevel + 1);
            // Float division keeps the fraction, e.g. level 45 over scale 100 gives 0.45 instead
            // of the 0 integer division would give.
            level = (float)currentLevel / scale;
        }
        return level;
    }

    /**
     * With a null receiver, registerReceiver registers nothing and only returns the last sticky
     * ACTION_BATTERY_CHANGED intent, or null; any exception is swallowed so callers also see null.
     */
    private static final Intent getBatteryStatusIntent() {
        Intent result = null;
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        final Context context = ApplicationHolder.getApplication();
        try {
            result = context.registerReceiver(null, filter);
        } catch (final Exception e) {
        }
        return result;
    }
}

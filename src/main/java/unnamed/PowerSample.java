/*
 * Holds a battery level, a wall-clock time and a check count; the level and time are captured at
 * construction.
 */
package unnamed;

import jp.quatenex.line.android.util.BatteryUtil;

final class PowerSample {
    float ratio = BatteryUtil.getBatteryLevel();
    long timestamp = System.currentTimeMillis();
    long sampleCount = 0;
}

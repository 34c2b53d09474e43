/*
 * Measures battery drain across app foreground and background periods and reports it to analytics.
 * registerListeners hooks backgroundTask to resume and foregroundTask to pause. On pause,
 * checkPower refreshes foregroundSample and compares it with backgroundSample, last set at resume,
 * so the report covers the foreground period; on resume the two samples swap roles. Both samples
 * start with the level read when the monitor is created.
 */
package unnamed;

import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.util.BatteryUtil;

public class PowerUsageMonitor {

    private static volatile PowerUsageMonitor instance;

    PowerSample foregroundSample = new PowerSample();
    PowerSample backgroundSample = new PowerSample();

    private Runnable foregroundTask = new ForegroundPowerCheck(this);
    private Runnable backgroundTask = new BackgroundPowerCheck(this);

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * its fully constructed fields.
     */
    public static PowerUsageMonitor getInstance() {
        if (instance == null) {
            synchronized (PowerUsageMonitor.class) {
                if (instance == null) {
                    instance = new PowerUsageMonitor();
                }
            }
        }
        return instance;
    }

    public final void registerListeners() {
        ForegroundMonitor.getInstance().addResumeListener(backgroundTask);
        ForegroundMonitor.getInstance().addPauseListener(foregroundTask);
    }

    /**
     * The count is read before it is incremented, so the first call and every twentieth after it
     * report. For example, runs 0, 20 and 40 send an event, while runs 1 to 19 only update the
     * sample. Elapsed time is measured from logSample's timestamp. Any exception is reported as an
     * unexpected-exception event instead of propagating.
     */
    static void checkPower(PowerSample checkSample, PowerSample logSample, StatKey key) {
        try {
            float currentBatteryRatio = BatteryUtil.getBatteryLevel();
            checkSample.ratio = currentBatteryRatio;
            checkSample.timestamp = System.currentTimeMillis();
            long sampleCount = checkSample.sampleCount;
            ++checkSample.sampleCount;

            if (sampleCount % 20 == 0) {
                AnalyticsEvent evt = Analytics.createApiEvent(key.getCode());
                evt.putFloat(StatKey.Api_Param_Power_Previous_Ratio.getCode(), logSample.ratio);
                evt.putFloat(StatKey.Api_Param_Power_Current_Ratio.getCode(), currentBatteryRatio);
                evt.putLong(StatKey.Api_Param_Power_ElapsedTime.getCode(), System.currentTimeMillis() - logSample.timestamp);
                evt.send();
            }
        } catch (Exception e) {
            AnalyticsEvent evt = Analytics.createApiEvent(StatKey.Api_Error_UnExpected_Exception.getCode());
            evt.putThrowable(StatKey.Api_Param_Exception.getCode(), e);
            evt.putString(StatKey.Api_Param_Source_Location.getCode(), "BSM::check");
            evt.send();
        }
    }
}

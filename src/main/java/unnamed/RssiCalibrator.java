/*
 * Turns an RSSI reading into a scaled value using a per-device coefficient and a configured
 * peripheral factor.
 */
package unnamed;

import android.content.Context;

public final class RssiCalibrator {

    private final ConfigManager appSettings;
    private final float coefficient;

    public RssiCalibrator(Context ctx, float coefficient) {
        appSettings = ConfigManager.getInstance(ctx);
        this.coefficient = coefficient;
    }

    /**
     * The peripheral setting is read from the config on every call. Returns NaN when that setting
     * is absent or disabled; otherwise it returns value times coefficient times rssi, e.g. 0.01 ×
     * 1.2 × -60 = -0.72.
     */
    public final float calculateDistance(float rssi) {
        final Threshold threshold = appSettings.getConfig().getParams().peripheral;
        return threshold != null && threshold.enabled ? threshold.value * coefficient * rssi : Float.NaN;
    }

    @Override
    public final String toString() {
        return "RssiCalibrator{" +
                "coefficientPeripheral=" + coefficient +
                "}";
    }
}

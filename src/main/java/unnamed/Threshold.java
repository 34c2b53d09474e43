/*
 * Immutable pair of a float threshold and an enabled flag. DISABLED is the shared instance with
 * value 0 and enabled false, which ParamSet uses for entries given as 0 or null.
 */
package unnamed;

/**
 * 閾値を表現します。
 * enabled フラグがセットされていない場合は「閾値無効」を意味します。
 */
public final class Threshold {

    /** スレッショルド値 */
    public final float value;

    /** 有効な値かどうか */
    public final boolean enabled;

    /** 「閾値無効」を表現するプリセットデータ */
    public static final Threshold DISABLED = new Threshold(0, false);

    public Threshold(float value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Threshold)) return false;

        Threshold threshold = (Threshold) o;

        // Float.compare makes 0.0f and -0.0f unequal and makes NaN equal to NaN.
        if (Float.compare(threshold.value, value) != 0) return false;
        return enabled == threshold.enabled;

    }

    @Override
    public final int hashCode() {
        // Both zeros hash to 0, which stays consistent with equals even though equals tells them
        // apart.
        int result = (value != +0.0f ? Float.floatToIntBits(value) : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}

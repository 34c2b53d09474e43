/*
 * Immutable trio of Thresholds for central, peripheral and usender; each may be null, meaning "not
 * specified". parse reads them from a JSON object's "central", "peripheral" and "usender" keys,
 * and toJson writes them back under the same keys. A value of 0 or JSON null stands for a disabled
 * threshold in both directions, so a disabled entry comes back from a round trip as
 * Threshold.DISABLED.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * central/peripheral/usender における ON/OFF/Threshold パラメタ値のセット
 */
public final class ParamSet {

    /** セントラル側 ON/OFF および Threshold 値 */
    public final Threshold central;

    /** ペリフェラル側 ON/OFF および Threshold 値 */
    public final Threshold peripheral;

    /** usender ON/OFF および Threshold 値 */
    public final Threshold uSender;

    /** コンストラクタ */
    ParamSet(ParamSetBuilder builder) {
        this.central    = builder.central;
        this.peripheral = builder.peripheral;
        this.uSender    = builder.uSender;
    }

    /** この ParamSet を JSON オブジェクトに変換します */
    public final JSONObject toJson() {
        JSONObject object = null;

        try {
            object = new JSONObject();

            if (central != null) {
                // A disabled threshold is written as DISABLED.value, which is 0, whatever its own
                // value is. So Threshold(0.5f, false) is written as 0 and parses back as
                // Threshold.DISABLED.
                object.put("central", central.enabled ? central.value : Threshold.DISABLED.value);
            }

            if (peripheral != null) {
                object.put("peripheral", peripheral.enabled ? peripheral.value : Threshold.DISABLED.value);
            }

            if (uSender != null) {
                object.put("usender", uSender.enabled ? uSender.value : Threshold.DISABLED.value);
            }
        } catch (JSONException e) {
            object = null;
        }

        return object;
    }

    /** 指定された JSON オブジェクトから、パラメタを解析します */
    public static ParamSet parse(JSONObject rootObj) {
        // Returns null only when a present key holds a non-numeric value; an absent key just
        // leaves that field null. rootObj must be non-null.
        ParamSet params = null;

        try {
            params = new ParamSetBuilder()
                    .setCentral(parseThreshold(rootObj, "central"))
                    .setPeripheral(parseThreshold(rootObj, "peripheral"))
                    .setUSender(parseThreshold(rootObj, "usender"))
                    .build();
        } catch (JSONException e) {}

        return params;
    }

    // 指定された JSON オブジェクトから、指定されたキーでパラメタ値を解析します
    private static Threshold parseThreshold(JSONObject rootObj, String key) throws JSONException {
        Threshold threshold = null;

        if (rootObj.has(key)) {
            // null または 0 は無効として扱います
            boolean disabled = rootObj.isNull(key) || (rootObj.getDouble(key) == 0);

            // Example: 0.8 gives Threshold(0.8f, true), and 0 gives the shared DISABLED instance.
            threshold = disabled
                    ? Threshold.DISABLED
                    : new Threshold((float) rootObj.getDouble(key), true);
        }

        return threshold;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParamSet)) return false;

        ParamSet paramSet = (ParamSet) o;

        if (central != null ? !central.equals(paramSet.central) : paramSet.central != null)
            return false;
        if (peripheral != null ? !peripheral.equals(paramSet.peripheral) : paramSet.peripheral != null)
            return false;
        return uSender != null ? uSender.equals(paramSet.uSender) : paramSet.uSender == null;

    }

    @Override
    public final int hashCode() {
        int result = central != null ? central.hashCode() : 0;
        result = 31 * result + (peripheral != null ? peripheral.hashCode() : 0);
        result = 31 * result + (uSender != null ? uSender.hashCode() : 0);
        return result;
    }
}

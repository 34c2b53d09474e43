/*
 * Holds one immutable snapshot of the settings: version, spec string, touch threshold, a ParamSet
 * and a DeviceInfo, all copied from a ConfigBuilder at construction. toString writes the snapshot
 * as JSON, and parse reads that same shape back, so text from toString can be stored and rebuilt
 * later. equals and hashCode cover every field, so snapshots parsed from equal text compare equal.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリケーションの設定を表現します。
 */
public final class Config {

    private final long version;

    /** 仕様バージョン */
    private final String spec;

    /** タッチ判定のスレッショルド値 */
    private final float touchThreshold;

    /** central/peripheral/usender の ON/OFF および閾値設定 */
    private final ParamSet params;

    /** 該当端末の情報 */
    private final DeviceInfo device;

    /** コンストラクタ */
    Config(ConfigBuilder builder) {
        this.version = builder.version;
        this.spec = builder.spec;
        this.touchThreshold = builder.touchThreshold;
        this.params = builder.params;
        // The device is built here from the builder's nested DeviceInfoBuilder, so later setter
        // calls on that builder do not change this Config. It is never null, and its fields are
        // all null when no device was set.
        this.device = builder.deviceBuilder.build();
    }

    // 一部のプロパティのアクセサ
    public final float getTouchThreshold() { return touchThreshold; }

    public final ParamSet getParams() {
        return params;
    }

    @Override
    public final String toString() {
        return toJsonString();
    }

    // JSON 形式の文字列表現を返します（失敗時は null）
    private String toJsonString() {
        // Stays null when org.json rejects a value; for example, put refuses a NaN or infinite
        // touchThreshold with a JSONException.
        String result = null;

        try {
            JSONObject object = new JSONObject();
            object.put("version", version);
            object.put("spec", spec);
            object.put("touchThreshold", touchThreshold);

            if (device != null) {
                object.put("device", device.toJsonObject());
            }

            if (params != null) {
                // If params.toJson returns null, org.json's put removes the "params" key instead
                // of storing a value.
                object.put("params", params.toJson());
            }

            result = object.toString();
        } catch (JSONException e) {}

        return result;
    }

    /** JSON 形式の String 表現から、オブジェクトを生成します */
    public static Config parse(String raw) {
        Config config = null;

        try {
            JSONObject object = new JSONObject(raw);
            ConfigBuilder builder = new ConfigBuilder();
            // The keys version, spec, touchThreshold and params are required. getLong, getString,
            // getDouble and getJSONObject throw JSONException when a key is missing or has the
            // wrong type, and parse then returns null.
            builder.setVersion(object.getLong("version"));
            builder.setSpec(object.getString("spec"));
            builder.setTouchThreshold((float) object.getDouble("touchThreshold"));

            // ここはエラーとしないようにしておく
            JSONObject deviceInfo = object.optJSONObject("device");

            // A missing or non-object device entry is accepted, and the Config then carries a
            // DeviceInfo whose four fields are null. An absent field inside a present device also
            // becomes null, which matches toJsonObject leaving out null fields.
            if (deviceInfo != null) {
                DeviceInfoBuilder deviceBuilder = new DeviceInfoBuilder();
                deviceBuilder.setVersion(deviceInfo.optString("version", null));
                deviceBuilder.setBuildNumber(deviceInfo.optString("buildNumber", null));
                deviceBuilder.setModel(deviceInfo.optString("model", null));
                deviceBuilder.setManufacturer(deviceInfo.optString("manufacturer", null));

                builder.setDevice(deviceBuilder.build());
            }

            // ParamSet.parse returns null when a threshold value is not numeric, and the Config is
            // then built with null params instead of failing.
            builder.setParams(ParamSet.parse(object.getJSONObject("params")));
            config = new Config(builder);
        } catch (JSONException e) { }

        return config;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Config)) return false;

        Config config = (Config) o;

        if (version != config.version) return false;
        if (Float.compare(config.touchThreshold, touchThreshold) != 0) return false;
        if (spec != null ? !spec.equals(config.spec) : config.spec != null) return false;
        if (device != null ? !device.equals(config.device) : config.device != null) return false;
        return params != null ? params.equals(config.params) : config.params == null;

    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit version into an int by XORing its high and low halves; for example,
        // 0x100000002 gives 1 ^ 2 = 3.
        int result = (int) (version ^ (version >>> 32));
        result = 31 * result + (spec != null ? spec.hashCode() : 0);
        // Both +0.0f and -0.0f hash to 0 here. Float.compare in equals tells them apart, which is
        // still consistent with equals.
        result = 31 * result + (touchThreshold != +0.0f ? Float.floatToIntBits(touchThreshold) : 0);
        result = 31 * result + (device != null ? device.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }
}

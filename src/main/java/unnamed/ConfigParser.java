/*
 * Turns the bundled configuration text into a Config tailored to the current device. version and
 * spec at the top level, and touchThreshold under "data", are read directly. The parameters under
 * data.android are then resolved by parseLevel, which walks nested manufacturer, model, version
 * and build sections; each deeper match overrides the thresholds set above it. The device values
 * that matched are recorded in the Config's DeviceInfo.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 形式の String 表現から、アプリケーション設定の各種値を取り出します。
 */
public class ConfigParser {

    private static final String TAG = ConfigParser.class.getSimpleName();

    /**
     * JSON オブジェクトから、現在の端末に合うパラメータを返します。
     */
    public static Config parseConfig(final String jsonStr, final DeviceInfo deviceInfo) {
        Config config = null;
        // Null inputs are rejected with IllegalArgumentException, which is not caught here and
        // reaches the caller.
        if (jsonStr == null || deviceInfo == null) {
            throw new IllegalArgumentException();
        }
        ConfigBuilder configBuilder = new ConfigBuilder();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            long version = jsonObject.getLong("version");
            String spec = jsonObject.getString("spec");

            // A spec outside the 1.0 family is only logged, and parsing continues with it.
            if (!spec.startsWith("1.0")) {
                Log.w(TAG, "unexpected spec: " + spec);
            }

            configBuilder.setVersion(version);
            configBuilder.setSpec(spec);

            // 値を解析
            JSONObject dataObj = jsonObject.getJSONObject("data");

            if (dataObj != null) {
                configBuilder.setTouchThreshold((float) dataObj.getDouble("touchThreshold"));

                // android specific.
                JSONObject androidObj = dataObj.getJSONObject("android");

                // Alternates each category key with this device's value for it. The entries are
                // copied into an ArrayList because parseLevel removes them, and the fixed-size
                // list from Arrays.asList would throw on remove.
                List keys = new ArrayList<>(Arrays.asList(
                        "manufacturers",
                        deviceInfo.manufacturer,
                        "models",
                        deviceInfo.model,
                        "versions",
                        deviceInfo.version,
                        "builds",
                        deviceInfo.buildNumber
                ));

                DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder();
                // parseLevel fills deviceInfoBuilder as it descends, so it must run before
                // deviceInfoBuilder.build on the next line.
                configBuilder.setParams(parseLevel(new ParamSetBuilder(), deviceInfoBuilder, androidObj, keys).build());
                configBuilder.setDevice(deviceInfoBuilder.build());

                // done.
                config = configBuilder.build();
            }
        } catch (JSONException e) {
            // Any missing required key or wrong type ends up here, and parseConfig returns null.
            Log.e(TAG, "", e);
        }

        return config;
    }

    /**
     * @param builder 構築対象
     * @param deviceInfoBuilder この端末の情報を持つ builder
     * @param rootObject その階層の JSONObject
     * @param keys カテゴリキーとこの端末の値を交互に並べた検索キーセット
     * @return 構築済み builder
     */
    private static ParamSetBuilder parseLevel(
            ParamSetBuilder builder,
            DeviceInfoBuilder deviceInfoBuilder,
            JSONObject rootObject,
            List keys
    ) {

        // Each pass applies the thresholds found on the current object, takes one category/value
        // pair and steps into the matching child. For example, with manufacturer "Acme Corp" the
        // walk enters androidObj.manufacturers.acmecorp, then that entry's models section for the
        // model, and so on. The first level with no match stops the walk, and what was collected
        // so far is kept.
        while (true) {
            ParamSet prm = ParamSet.parse(rootObject);

            // if the params are set and the newer params can override them, them override.
            if (prm != null) {
                // Only keys present at this level replace earlier values. An absent key keeps the
                // parent's value, while a key set to 0 or null replaces it with
                // Threshold.DISABLED.
                if (prm.central != null) builder.setCentral(prm.central);
                if (prm.peripheral != null) builder.setPeripheral(prm.peripheral);
                if (prm.uSender != null) builder.setUSender(prm.uSender);
            }

            if (keys.size() < 2) break;
            String categoryKey = (String) keys.remove(0);
            String specificKey = (String) keys.remove(0);
            // A null device field ends the descent, so deeper categories are not consulted.
            if (specificKey == null) break;

            // get once, and then specify keys.
            JSONObject categoryObj = rootObject.optJSONObject(categoryKey);
            if (categoryObj == null) break;
            // JSON keys are matched lowercased with all whitespace removed, so "Model A 1" looks
            // up "modela1".
            String lookupKey = specificKey == null ? null : specificKey.toLowerCase().replaceAll("\\s", "");
            rootObject = categoryObj.optJSONObject(lookupKey);
            if (rootObject == null) break;

            // 一致したキーの値を DeviceInfo に記録します
            if ("manufacturers".equals(categoryKey)) {
                // The original, unnormalized value is recorded, and only for levels that matched;
                // categories never reached leave their DeviceInfo field null.
                deviceInfoBuilder.setManufacturer(specificKey);
            } else if ("models".equals(categoryKey)) {
                deviceInfoBuilder.setModel(specificKey);
            } else if ("versions".equals(categoryKey)) {
                deviceInfoBuilder.setVersion(specificKey);
            } else if ("builds".equals(categoryKey)) {
                deviceInfoBuilder.setBuildNumber(specificKey);
            }
        }

        return builder;
    }
}

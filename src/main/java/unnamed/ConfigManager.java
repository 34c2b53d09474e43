/*
 * Supplies one process-wide Config, chosen once when the manager is created. It tries the JSON
 * cached in private SharedPreferences (read with Config.parse), then the bundled asset (read with
 * ConfigParser), then hard-coded defaults for the current device. The manager is held only through
 * a WeakReference, so once no caller keeps it, the next getInstance builds a new one and repeats
 * this lookup. getConfig never returns null, because every path assigns a value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 現在の設定を返却します。
 * 設定資源が見つからない場合はデフォルト設定値で初期化します。
 */
public class ConfigManager {

    /**
     * The reference is replaced as a whole under the class lock. volatile lets the unsynchronized
     * first read in getInstance see a fully published reference.
     */
    private static volatile WeakReference instance = new WeakReference(null);

    private Config config = null;

    private final Object lock = new Object();

    /**
     * The context from the first getInstance call is kept strongly for this manager's lifetime;
     * later calls with another context reuse the existing instance.
     */
    private Context context;

    /** コンストラクタ */
    private ConfigManager(Context context) {
        this.context = context;

        SharedPreferences prefs = this.context.getSharedPreferences("offlinelink_config_cache", Context.MODE_PRIVATE);
        // The cached text is expected in the shape that Config.toString produces, not in the
        // asset's shape with its "data" object.
        String raw = prefs.getString("config", null);
        Config config = null;

        if (raw != null) {
            config = Config.parse(raw);
        }

        // 設定がない場合はアセットより読み込み
        if (config == null) {
            // Asset parsing receives the current device, so the asset can narrow its parameters to
            // this device.
            config = loadAssetConfig(this.context, DeviceInfo.fromCurrentDevice());

            // それでもない場合はハードコードされた値を使う
            if (config == null) {
                Log.w(ConfigManager.class.getSimpleName(), "No configuration found in both the local storage and app resource. Using default value.");

                DeviceInfo deviceInfo = DeviceInfo.fromCurrentDevice();
                ParamSet params = new ParamSetBuilder()
                        .setCentral(new Threshold(0.80f, true))
                        .setPeripheral(new Threshold(0.75f, true))
                        .setUSender(new Threshold(0.50f, true))
                        .build();
                config = new ConfigBuilder()
                        .setParams(params)
                        .setSpec("0.0")
                        .setDevice(deviceInfo)
                        .setTouchThreshold(-24.559f)
                        .build();
            }
        }

        // ロック
        synchronized (lock) { this.config = config; }
    }

    /**
     * このインスタンスを取得します
     * このインスタンスは弱参照のシングルトンとなります
     */
    public static ConfigManager getInstance(Context context) {
        ConfigManager result = (ConfigManager) instance.get();

        if (result == null) {
            // The reference is read again under the lock, so two threads that both pass the first
            // check create only one manager.
            synchronized (ConfigManager.class) {
                result = (ConfigManager)instance.get();

                if (result == null) {
                    result = new ConfigManager(context);
                    instance = new WeakReference(result);
                }
            }
        }

        return result;
    }

    /**
     * 現在の設定を返却します。
     * この設定は常に非 null の固定値です。
     */
    public final Config getConfig() {
        synchronized (lock) {
            return this.config;
        }
    }

    // ここからプライべート

    private static Config loadAssetConfig(Context context, DeviceInfo deviceInfo) {
        // Returns null when the asset cannot be read, or when ConfigParser finds its JSON
        // malformed, so the constructor falls back to defaults.
        Config config = null;

        try {
            String jsonStr = AssetLoader.loadText(context, "offlinelink_config.json");
            config = ConfigParser.parseConfig(jsonStr, deviceInfo);
        } catch (IOException ioe) {
            Log.e(ConfigManager.class.getSimpleName(), "failed to load asset: offlinelink_config.json");
        }

        return config;
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Debug switches, stored in the "DebugSettings" preferences under keys like "DebugSettings.LAN_BETA_ENABLE".
 */
public final class DebugSettings {
    private static DebugSettings instance;

    private final SharedPreferences prefs;

    private DebugSettings(Context context) {
        prefs = context.getSharedPreferences("DebugSettings", Context.MODE_PRIVATE);
    }

    public static synchronized DebugSettings getInstance() {
        if (instance == null) {
            instance = new DebugSettings(ApplicationHolder.getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void put(String key, Integer value) {
        prefs.edit().putInt(key, value).apply();
    }
}

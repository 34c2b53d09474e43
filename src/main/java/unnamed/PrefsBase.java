package unnamed;

import android.content.SharedPreferences;

/**
 * Writes to one of the app's preference files.
 */
public abstract class PrefsBase {
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void clear(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }
}

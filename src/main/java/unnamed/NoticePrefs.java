package unnamed;

import android.content.SharedPreferences;

import org.json.JSONException;

/**
 * The notice library's cached values, in the same preferences file as PrefStore.
 */
public final class NoticePrefs {
    private static SharedPreferences prefs() {
        return PrefStore.prefs();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * The cached new-document count of a board, or null when none was ever fetched.
     */
    public static NewCountDto getNewCount(String category) {
        long timestamp = getLong("new_count_timestamp_" + category);
        if (timestamp == 0L) {
            return null;
        }
        return new NewCountDto(prefs().getInt("new_document_count_" + category, 0), timestamp);
    }

    public static AppInfoDto getAppInfo() {
        String json = prefs().getString("app_info", null);
        if (json == null) {
            return null;
        }
        try {
            return (AppInfoDto) new JsonMapper(new AppNoticeConverter()).deserialize(json);
        } catch (JSONException e) {
            return null;
        }
    }
}

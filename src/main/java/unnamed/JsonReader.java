package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReader {
    public static String get(JSONObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static int get(JSONObject json, String key, int defaultValue) {
        return getInt(json, key, defaultValue);
    }

    public static long get(JSONObject json, String key, long defaultValue) {
        return getLong(json, key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return (json == null || json.isNull(key)) ? defaultValue : json.optString(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return (json == null || json.isNull(key)) ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return (json == null || json.isNull(key)) ? defaultValue : json.optLong(key, defaultValue);
    }

    public static String getStringValue(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }

    public static Integer getInteger(JSONObject json, String key) throws JSONException {
        return json.getInt(key);
    }

    public static Long getLongValue(JSONObject json, String key) throws JSONException {
        return json.getLong(key);
    }

    public static Float getFloat(JSONObject json, String key) throws JSONException {
        return (float) json.getDouble(key);
    }

    public static Double getDouble(JSONObject json, String key) throws JSONException {
        return json.getDouble(key);
    }
}

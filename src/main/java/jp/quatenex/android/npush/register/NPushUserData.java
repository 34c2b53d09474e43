package jp.quatenex.android.npush.register;

import android.content.Context;
import android.content.SharedPreferences;

/** What the NPush library keeps between runs: the DEX copy and the reconnect backoff. */
public final class NPushUserData {

    private static final String PREFS = "npush_user_data";
    private static final String KEY_LIBRARY_PATH = "localLibraryPath";
    private static final String KEY_LAST_UPDATED = "lastUpdated";
    private static final String KEY_BACKOFF = "backoff";

    /** First reconnect delay after a reset; it doubles up to MAX_BACKOFF. */
    public static final long DEFAULT_BACKOFF = 30 * 1000L;
    public static final long MAX_BACKOFF = 30 * 60 * 1000L;

    private NPushUserData() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String loadLocalLibraryPath(Context context) {
        return prefs(context).getString(KEY_LIBRARY_PATH, null);
    }

    public static void saveLocalLibraryPath(Context context, String path) {
        prefs(context).edit().putString(KEY_LIBRARY_PATH, path).commit();
    }

    public static long getLastUpdated(Context context) {
        return prefs(context).getLong(KEY_LAST_UPDATED, 0);
    }

    public static void setLastUpdate(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_UPDATED, time).commit();
    }

    public static long getBackoff(Context context) {
        return prefs(context).getLong(KEY_BACKOFF, DEFAULT_BACKOFF);
    }

    public static void setBackoff(Context context, long backoff) {
        prefs(context).edit().putLong(KEY_BACKOFF, backoff).commit();
    }

    public static void resetBackoff(Context context) {
        setBackoff(context, DEFAULT_BACKOFF);
    }
}

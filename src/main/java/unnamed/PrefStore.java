package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    static SharedPreferences prefs() {
        return LineNoticeConfig.getAppContext().getSharedPreferences("line_notice", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

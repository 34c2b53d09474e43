package unnamed;

import android.util.Log;

/**
 * Log of the cafe screens.
 */
public final class AppLogger {
    private static final String TAG = "Cafe";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}

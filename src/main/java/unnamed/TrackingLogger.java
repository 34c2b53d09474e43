package unnamed;

import android.util.Log;

/** Log output of the tracking service; off for the RELEASE environment. */
final class TrackingLogger {
    private static volatile boolean enabled;

    private TrackingLogger() {
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    static void info(String tag, String message, Throwable t) {
        if (enabled) {
            Log.i(tag, message, t);
        }
    }

    static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    static void error(String tag, String message, Throwable t) {
        if (enabled) {
            Log.e(tag, message, t);
        }
    }
}

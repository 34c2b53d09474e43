package unnamed;

import android.util.Log;

/**
 * Logs a talk operation that could not be applied, with its type and revision.
 */
public final class ChatErrorLogger {
    private static final String TAG = "ChatOperation";

    private ChatErrorLogger() {
    }

    public static void log(BadgeItem item, String message) {
        Log.w(TAG, "[" + item.type + " rev=" + item.revision + "] " + message);
    }
}

package unnamed;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Notes that a swallowed error happened. */
    public static void logError() {
        Log.w("ErrorLogger", "error ignored");
    }
}

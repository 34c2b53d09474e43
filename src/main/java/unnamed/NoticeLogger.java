package unnamed;

import android.util.Log;

public class NoticeLogger {
    private final String tag;

    public NoticeLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(String message, Throwable t) {
        Log.e(tag, message, t);
    }
}

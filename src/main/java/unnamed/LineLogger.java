package unnamed;

import android.util.Log;

public class LineLogger {
    private final String tag;

    public LineLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}

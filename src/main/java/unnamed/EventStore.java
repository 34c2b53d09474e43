package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the tracking library's error log store: it keeps where error logs would go (the
 * error URL, the ids and the log file) while the service runs; nothing in this app writes such logs.
 */
final class EventStore {
    private static String errorUrl;
    private static IdGroup idGroup;
    private static File file;

    private EventStore() {
    }

    static synchronized void start(Context context, String url, IdGroup ids, File logFile) {
        errorUrl = url;
        idGroup = ids;
        file = logFile;
    }

    static synchronized void stop() {
        errorUrl = null;
        idGroup = null;
        file = null;
    }
}

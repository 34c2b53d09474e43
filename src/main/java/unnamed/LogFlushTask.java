package unnamed;

import android.util.Log;

/**
 * Writes out the log lines queued in QueuedLogger, oldest first.
 */
final class LogFlushTask implements Runnable {

    @Override
    public final void run() {
        Object line;
        while ((line = QueuedLogger.logQueue.poll()) != null) {
            Log.d("QueuedLogger", String.valueOf(line));
        }
    }
}

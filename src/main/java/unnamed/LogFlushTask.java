package unnamed;

import android.util.Log;

/**
 * Writes out the log lines queued in Logger2, oldest first.
 */
final class LogFlushTask implements Runnable {

    @Override
    public final void run() {
        Object line;
        while ((line = Logger2.logQueue.poll()) != null) {
            Log.d("Logger2", String.valueOf(line));
        }
    }
}

/*
 * Static holder for a shared ConcurrentLinkedQueue, a single-thread executor made by
 * ExecutorFactory and one LogFlushTask instance. All three are created once, when the class is
 * first initialised.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class QueuedLogger {

    static final Queue logQueue = new ConcurrentLinkedQueue();
    static final ExecutorService executor = ExecutorFactory.createSingleThreadExecutor();

    static final Runnable flushTask = new LogFlushTask();


    public static final void logVerbose() {
        LogLevel level = LogLevel.VERBOSE;
    }
    
    public static final void logDebug() {
        LogLevel level = LogLevel.DEBUG;
    }
    
    public static final void logWarn() {
        LogLevel level = LogLevel.WARN;
    }

}

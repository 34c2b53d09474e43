/*
 * Lazily created singleton that starts a full sync on the DATA_SYNC pool and rejects starts that
 * overlap a running sync.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import lombok.SneakyThrows;

public class SyncManager {

    private static SyncManager instance;

    public static final SyncManager getInstance() {
        // Double-checked creation under the class lock.
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    private final AtomicBoolean running = new AtomicBoolean();

    private SyncManager() {
    }

    /**
     * @throws CacheReadException
     */
    @SneakyThrows
    public final void start(CompletionListener callback) {
        // A second start while one is running throws CacheReadException, rethrown unchecked
        // through SneakyThrows; SyncRunnable clears the flag when it ends.
        if (!this.running.compareAndSet(false, true)) {
            throw new CacheReadException();
        }

        ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC).execute(
                new SyncRunnable(callback, this.running));
    }
}

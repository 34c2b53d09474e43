/*
 * Lazily created, process-wide runner that hands each AsyncOperation to the executor from
 * ExecutorFactory.createCachedThreadPool; getInstance is synchronized, so only one instance is
 * ever built.
 */
package unnamed;

import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorFactory;

public class AsyncTaskRunner {
    private static AsyncTaskRunner instance = null;
    private final Executor executor;

    private AsyncTaskRunner() {
        this.executor = ExecutorFactory.createCachedThreadPool();
    }

    public static final synchronized AsyncTaskRunner getInstance() {
        if (instance == null) {
            instance = new AsyncTaskRunner();
        }
        return instance;
    }

    public final void execute(AsyncOperation task) {
        this.executor.execute(task);
    }
}

package jp.quatenex.line.android.util;

import java.util.concurrent.ExecutorService;

/**
 * Names for the shared executors of ExecutorFactory.
 */
public final class TaskExecutors {

    private TaskExecutors() {
    }

    public static ExecutorService getExecutor(ExecutorType type) {
        return ExecutorFactory.getCachedThreadPool(type);
    }

    public static ExecutorService getExecutor() {
        return getExecutor(ExecutorType.BASIC);
    }

    public static ExecutorService getDefaultExecutor() {
        return getExecutor(ExecutorType.BASIC);
    }

    public static ExecutorService getBackgroundExecutor() {
        return getExecutor(ExecutorType.BASIC);
    }

    public static ExecutorService getBaseActivityExecutor() {
        return getExecutor(ExecutorType.BASEACTIVITY);
    }

    public static ExecutorService getSecondaryExecutor() {
        return ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASIC);
    }

    public static ExecutorService createExecutor() {
        return ExecutorFactory.createCachedThreadPool();
    }
}

package jp.quatenex.line.android;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.ExecutorFactory;

public final class ScheduledTaskHelper {
    private static final Runnable delayedTask = new NoOpRunnable();

    /**
     * Queues a do-nothing task on the shared BASEACTIVITY scheduler, 30000 ms ahead. Each call
     * adds another entry.
     */
    public static void scheduleDelayedTask() {
        final ScheduledExecutorService executor = ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY);
        // 30 sec later
        executor.schedule(delayedTask, 30000L, TimeUnit.MILLISECONDS);
    }
}

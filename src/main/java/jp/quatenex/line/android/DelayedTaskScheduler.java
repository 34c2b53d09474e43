package jp.quatenex.line.android;

import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class DelayedTaskScheduler {
    private static final Runnable IDLE_TASK = new IdleRunnable();

    /**
     * Each call schedules one more run of the shared idle task, 30000 ms (30 seconds) from now.
     * Repeated calls queue repeated runs.
     */
    public static void schedule() {
        ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY).schedule(IDLE_TASK, 30000, TimeUnit.MILLISECONDS);
    }
}

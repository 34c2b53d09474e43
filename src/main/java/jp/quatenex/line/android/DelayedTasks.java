/*
 * Schedules the shared idle task to run once, 30 seconds after each call, on the scheduled
 * executor for the BASEACTIVITY type.
 */
package jp.quatenex.line.android;

import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class DelayedTasks
{
    private static final Runnable idleTask = new IdleTask();

    public static void scheduleDelayed()
    {
        // Every call adds one more run of the same Runnable instance; earlier scheduled runs are
        // not cancelled.
        ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY).schedule(idleTask, 30000L, TimeUnit.MILLISECONDS);
    }
}

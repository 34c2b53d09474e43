/*
 * Stores one reason's timing state: when it first took the wake lock, its current timer id, its
 * timeout in milliseconds (0 when it has none) and its scheduled task.
 */
package jp.quatenex.line.android;

import java.util.concurrent.Future;

final class TimerEntry {
    final long startTime;
    int id;
    long timeoutMillis;
    Future future;

    public TimerEntry(long startedAt) {
        startTime = startedAt;
    }

    public final void cancel() {
        if (future != null)
            future.cancel(false);
    }
}

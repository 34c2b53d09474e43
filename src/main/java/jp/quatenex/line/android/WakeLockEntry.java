/*
 * Holds one wake-lock entry: a start time fixed at construction, plus a mutable duration, token
 * and future. cancel() stops the future without interrupting it, or does nothing when it is unset.
 */
package jp.quatenex.line.android;

import java.util.concurrent.Future;

final class WakeLockEntry
{
    long durationMs;
    int token;
    Future<?> cancelHandle;
    final long startedAt;

    public WakeLockEntry(long paramLong)
    {
        this.startedAt = paramLong;
    }

    public final void cancel()
    {
        Future<?> localFuture = this.cancelHandle;
        if (localFuture != null)
            localFuture.cancel(false);
    }
}

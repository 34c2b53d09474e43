package jp.quatenex.line.android;

import java.util.concurrent.Future;

/**
 * Per-reason state. Fields other than startTime are changed only under WakeLockController's
 * monitor.
 */
final class LockEntry
{
    final long startTime;
    long timeoutMillis;
    int sequenceId;
    Future timeoutFuture;

    public LockEntry(long startTime)
    {
        this.startTime = startTime;
    }

    public final void cancelTimer()
    {
        if (this.timeoutFuture != null) {
            // cancel(false) lets a release task that is already running finish instead of
            // interrupting it.
            this.timeoutFuture.cancel(false);
        }
    }

}

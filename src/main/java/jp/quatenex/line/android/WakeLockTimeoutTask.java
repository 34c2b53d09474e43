package jp.quatenex.line.android;

/**
 * Releases the wake lock of one reason when its timer fires, unless the timer was replaced.
 */
final class WakeLockTimeoutTask implements Runnable {
    private final WakeLockReason reason;
    private final TimedWakeLock owner;
    private final int timerId;

    WakeLockTimeoutTask(WakeLockReason reason, TimedWakeLock owner, int timerId) {
        this.reason = reason;
        this.owner = owner;
        this.timerId = timerId;
    }

    @Override
    public void run() {
        owner.release(reason, timerId);
    }
}

package jp.quatenex.line.android;

/**
 * Releases the lock of one reason when its timeout fires, unless a later acquire replaced it.
 */
final class WakeLockReleaseTask implements Runnable {
    private final WakeReason reason;
    private final WakeLockController owner;
    private final int seq;

    WakeLockReleaseTask(WakeReason reason, WakeLockController owner, int seq) {
        this.reason = reason;
        this.owner = owner;
        this.seq = seq;
    }

    @Override
    public void run() {
        owner.releaseLock(reason, seq);
    }
}

package jp.quatenex.line.android;

import android.os.PowerManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One reference-counted wake lock is shared by all reasons, and each reason adds at most one
 * acquire to it.
 */
public final class WakeLockController {

    private final Map<WakeReason, LockEntry> activeLocks = new EnumMap<WakeReason, LockEntry>(WakeReason.class);
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);
    private final PowerManager.WakeLock wakeLock;

    /**
     * Ids start at 1, so a value of 0 or less means "no timer" when scheduling and "release
     * unconditionally" in releaseLock.
     */
    private int sequence = 1;

    public WakeLockController(final PowerManager.WakeLock wl) {
        wl.setReferenceCounted(true);
        this.wakeLock = wl;
    }

    public final void acquireLock(final WakeReason reason, final long timeoutInMilliseconds) {
        final int seq;
        synchronized (this) {
            boolean lock = false;
            LockEntry entry = this.activeLocks.get(reason);
            // The first acquire for a reason takes the wake lock. With a timeout it also gets a
            // fresh sequence id and a release timer.
            if (entry == null) {
                entry = new LockEntry(System.currentTimeMillis());
                activeLocks.put(reason, entry);
                lock = true;
                if (timeoutInMilliseconds > 0) {
                    entry.timeoutMillis = timeoutInMilliseconds;
                    seq = entry.sequenceId = sequence++;
                } else {
                    seq = -1;
                }
            } else if (entry.timeoutMillis > 0) {
                if (timeoutInMilliseconds > 0) {
                    // A timer is replaced only when the new deadline is later. Example: a 30000 ms
                    // hold from t=0, then 30000 ms asked at t=10000; 40000 > 30000, so it is
                    // extended. startTime keeps its first value and timeoutMillis reaches the new deadline.
                    if (entry.startTime + entry.timeoutMillis < System.currentTimeMillis() + timeoutInMilliseconds) {
                        entry.cancelTimer();
                        entry.timeoutMillis = System.currentTimeMillis() + timeoutInMilliseconds - entry.startTime;
                        seq = entry.sequenceId = sequence++;
                    } else {
                        seq = -1;
                    }
                } else {
                    // timeoutなし.
                    entry.cancelTimer();
                    entry.timeoutMillis = 0;
                    entry.sequenceId = sequence++;
                    seq = -1;
                }
            } else {
                // NOP
                seq = -1;
            }
            if (lock) {
                this.wakeLock.acquire();
            }
            // Scheduled inside the lock, so timeoutFuture is set before a concurrent release can
            // cancel it.
            if (seq > 0) {
                entry.timeoutFuture = this.scheduler.schedule(new WakeLockReleaseTask(reason, this, seq),
                        timeoutInMilliseconds, TimeUnit.MILLISECONDS);
            }
        }
    }

    final void releaseLock(final WakeReason reason, final int seq) {
        final LockEntry removedEntry;
        synchronized (this) {
            LockEntry e = this.activeLocks.get(reason);
            // Timer tasks pass their own seq, and a stale task with a superseded id removes
            // nothing.
            if (e != null && (seq <= 0 || seq == e.sequenceId)) {
                removedEntry = e;
                this.activeLocks.remove(reason);
            } else {
                removedEntry = null;
            }
        }

        if (removedEntry != null) {
            // WakeLock.release throws when the lock is not held, hence the check.
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            removedEntry.cancelTimer();
        }
    }

}

/*
 * Shares one reference-counted wake lock among separate reasons, each with its own optional
 * timeout. The first acquire for a reason takes one reference. Later acquires for that reason only
 * extend or clear its timeout. release removes the reason's entry and drops one reference.
 * Timeouts run on a three-thread scheduler as tasks that carry an id, and a release is ignored if
 * the id it carries is no longer current.
 */
package jp.quatenex.line.android;

import android.os.PowerManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimedWakeLock {
    private final PowerManager.WakeLock wakeLock;
    private final Map<WakeLockReason, TimerEntry> timers = new EnumMap<WakeLockReason, TimerEntry>(
            WakeLockReason.class);
    private final ScheduledExecutorService scheduler;
    /**
     * Ids start at 1, so 0 or -1 never match a real timer.
     */
    private int nextId = 1;

    public TimedWakeLock(PowerManager.WakeLock wakeLock) {
        scheduler = Executors.newScheduledThreadPool(3);
        wakeLock.setReferenceCounted(true);
        this.wakeLock = wakeLock;
    }

    public final void acquire(WakeLockReason wakeLockReason, long timeout) {
        int scheduleId = -1;
        synchronized (this) {
            TimerEntry timer = timers.get(wakeLockReason);
            boolean doAcquire;

            // A first acquire with a timeout of 0 or less creates an entry with no timer, and it
            // holds until release is called for that reason.
            if (timer == null) {
                timer = new TimerEntry(System.currentTimeMillis());
                timers.put(wakeLockReason, timer);
                doAcquire = true;
                if (timeout > 0) {
                    timer.timeoutMillis = timeout;
                    scheduleId = timer.id = nextId++;
                }
            } else {
                doAcquire = false;
                // An entry without a timeout (timeoutMillis 0) ignores later acquires, so it stays
                // held until an explicit release.
                if (timer.timeoutMillis > 0) {
                    if (timeout > 0) {
                        long now = System.currentTimeMillis();
                        // The timeout is extended only if the new deadline is later. Example:
                        // start 1000 and timeout 5000 give a deadline of 6000; an acquire at 4000
                        // with 3000 ends at 7000, so timeoutMillis becomes 6000 and a new timer
                        // runs 3000 ms from now.
                        if (timer.startTime + timer.timeoutMillis < now + timeout) {
                            timer.cancel();
                            timer.timeoutMillis = now + timeout - timer.startTime;
                            scheduleId = timer.id = nextId++;
                        }
                    } else {
                        timer.cancel();
                        timer.timeoutMillis = 0;
                        // The new id makes any task already scheduled stale, and none is scheduled
                        // in its place, so the entry becomes untimed.
                        timer.id = nextId++;
                    }
                }
            }

            if (doAcquire) {
                wakeLock.acquire();
            }

            // The delay is the raw timeout measured from now, which matches the deadline stored
            // just above.
            if (scheduleId > 0) {
                timer.future = scheduler.schedule(new WakeLockTimeoutTask(wakeLockReason, this,
                        scheduleId), timeout, TimeUnit.MILLISECONDS);
            }
        }
    }

    final void release(WakeLockReason wakeLockReason, int timerId) {
        TimerEntry timer;
        synchronized (this) {
            timer = timers.get(wakeLockReason);
            // A positive id that differs from the entry's current id belongs to a timer that was
            // replaced, so the release is dropped; -1 matches any entry.
            if (timer == null || (timerId > 0 && timerId != timer.id)) {
                return;
            }
            timers.remove(wakeLockReason);
        }

        // This runs outside the lock; the isHeld check avoids releasing a lock that holds no
        // reference.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // cancel(false) does not interrupt a timeout task that is already running.
        timer.cancel();
    }
}

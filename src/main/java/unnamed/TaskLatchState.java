/*
 * Coordinates two phases of one task across threads. tryStart, tryBeginWait and tryBeginFinish
 * each return true to one caller only, and the winners of the wait and finish claims create a
 * latch. Other threads block in awaitStart or awaitFinish until finishStart or finishFinish
 * releases them. Once both phases are finished, the state removes itself from TaskLatchRegistry
 * under its key.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TaskLatchState 
{
    private final int key;
    private final long id;
    private boolean startBegun;
    private boolean startDone;
    private boolean waitBegun;
    private boolean finishBegun;
    private boolean finishDone;
    private CountDownLatch startLatch;
    private CountDownLatch finishLatch;

    TaskLatchState(int key, long id) {
        this.key = key;
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * The unlocked check skips the lock once the flag is set; the locked recheck lets only one
     * caller get true.
     */
    public final boolean tryStart() {
        if (!this.startBegun) {
            synchronized (this) {
                if (!this.startBegun) {
                    this.startBegun = true;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean tryBeginWait() {
        if (!this.waitBegun) {
            synchronized (this) {
                if (!this.waitBegun) {
                    this.waitBegun = true;
                    // The start latch exists only if some caller claimed the wait; without it
                    // awaitStart returns at once.
                    this.startLatch = new CountDownLatch(1);
                    return true;
                }
            }
        }
        return false;
    }

    public final void awaitStart() {
        CountDownLatch latch = getStartLatch();
        if (latch != null)
            try {
                // Waits at most 20 seconds; on a timeout, or an interrupt that is caught here, the
                // method simply returns.
                latch.await(20000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
    }

    public final void finishStart() {
        CountDownLatch latch = getStartLatch();
        if (latch != null) {
            latch.countDown();
        }
        boolean removeWhenDone = false;
        synchronized (this) {
            // The assignment always sets startDone; removal happens only when finishDone is
            // already set, so whichever phase ends last removes the state.
            if ((this.startDone = true) && (this.finishDone)) {
                removeWhenDone = true;
            }
        }
        if (removeWhenDone)
            TaskLatchRegistry.getInstance().removeState(this.key);
    }

    private CountDownLatch getStartLatch()
    {
        CountDownLatch latch = null;
        // A non-null read is used without locking; a null read is repeated under the lock to see a
        // latch created by tryBeginWait on another thread.
        if (this.startLatch != null) {
            latch = this.startLatch;
        }
        else {
            synchronized (this) {
                latch = this.startLatch;
            }
        }
        return latch;
    }

    public final boolean tryBeginFinish() {
        if (!this.finishBegun) {
            synchronized (this) {
                if (!this.finishBegun) {
                    this.finishBegun = true;
                    this.finishLatch = new CountDownLatch(1);

                    // Claiming finish also claims the wait, so tryBeginWait returns false from
                    // then on and no start latch is created.
                    this.waitBegun = true;
                    return true;
                }
            }
        }
        return false;
    }

    public final void awaitFinish() {
        CountDownLatch latch = getFinishLatch();
        if (latch != null)
            try {
                latch.await(20000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
    }

    public final void finishFinish() {
        CountDownLatch latch = getFinishLatch();
        if (latch != null) {
            latch.countDown();
        }
        boolean removeWhenDone = false;
        synchronized (this) {
            if ((this.finishDone = true) && (this.startDone)) {
                removeWhenDone = true;
            }
        }
        if (removeWhenDone)
            TaskLatchRegistry.getInstance().removeState(this.key);
    }

    private CountDownLatch getFinishLatch()
    {
        CountDownLatch latch = null;
        if (this.finishLatch != null) {
            latch = this.finishLatch;
        }
        else {
            synchronized (this) {
                latch = this.finishLatch;
            }
        }
        return latch;
    }
}

/*
 * Lets one thread wait for an asynchronous GATT operation. reset arms a fresh one-count latch, the
 * completing side counts it down, and await waits with a timeout. The current latch is swapped
 * under a lock but waited on outside it.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class OperationLatch {

    private volatile CountDownLatch latch;
    private final Object lock = new Object();

    /**
     * Any thread still waiting on the previous latch is released before the latch is replaced, so
     * an abandoned wait returns true rather than running to its timeout.
     */
    public final void reset() {
        synchronized (this.lock) {
            if (this.latch != null) {
                releaseAll();
            }
            this.latch = new CountDownLatch(1);
        }
    }

    public final void releaseAll() {
        CountDownLatch latch;
        synchronized (this.lock) {
            latch = this.latch;
        }
        if (latch != null) {
            while (latch.getCount() > 0L) {
                latch.countDown();
            }
        }
    }

    /**
     * Does nothing before the first reset.
     */
    public final void countDown() {
        CountDownLatch latch;
        synchronized (this.lock) {
            latch = this.latch;
        }
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Throws IllegalStateException if reset was never called, and returns false on timeout.
     */
    public final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        CountDownLatch latch;
        synchronized (this.lock) {
            latch = this.latch;
        }
        if (latch == null) {
            throw new IllegalStateException("not initialized.");
        }
        return latch.await(timeout, unit);
    }
}

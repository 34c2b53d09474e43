/*
 * Holds an absolute deadline fixed at construction, and awaitDeadline blocks until that time
 * unless release cuts the wait short; for example, a 500 ms token awaited 200 ms after creation
 * waits up to 300 ms.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeadlineToken {
    private CountDownLatch latch;
    private boolean timedOut;
    private final long deadline;
    private boolean released;

    public DeadlineToken(long deadlineMillis) {
        this.deadline = System.currentTimeMillis() + deadlineMillis;
    }

    public final boolean isReleased() {
        return released;
    }

    public final void awaitDeadline() throws InterruptedException {
        long waitMillis = deadline - System.currentTimeMillis();
        if (waitMillis > 0) {
            latch = new CountDownLatch(1);
            if (!latch.await(waitMillis, TimeUnit.MILLISECONDS)) {
                synchronized (this) {
                    timedOut = true;
                }
            }
        }
    }

    public final void release() {
        // Does nothing before awaitDeadline has created the latch, or once the wait has timed out.
        // The timed-out check is repeated under the lock because the timeout is recorded there.
        if (latch != null && !timedOut) {
            synchronized (this) {
                if (!timedOut) {
                    released = true;
                    latch.countDown();
                }
            }
        }
    }
}

/*
 * A one-shot gate whose latch exists only after ensureLatch has been called. Before that, release
 * and await do nothing and return at once.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LazyLatch {

    private CountDownLatch latch;

    /**
     * Returns false only for the call that created the latch, and true when one already existed.
     * The check is repeated under the lock so that two racing callers create just one latch.
     */
    public final boolean ensureLatch() {
        if (this.latch == null) {
            synchronized (this) {
                boolean created = this.latch != null;
                if (!created) {
                    latch = new CountDownLatch(1);
                }
                return created;
            }
        } else {
            return true;
        }
    }

    public final CountDownLatch getLatch() {
        if (this.latch == null) {
            synchronized (this) {
                return this.latch;
            }
        } else {
            return this.latch;
        }
    }

    public final void release() {
        CountDownLatch latch = getLatch();
        if (latch != null) {
            latch.countDown();
        }
    }

    public final void await() throws InterruptedException, TimeoutException {
        CountDownLatch latch = getLatch();
        if (latch != null) {
            // Waits at most 300000 ms (five minutes), then throws TimeoutException.
            if (!latch.await(300000, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException();
            }
        }
    }
}

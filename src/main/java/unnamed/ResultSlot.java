/*
 * One-shot completion cell for a single dispatched item. The first of setValue, setFailure or
 * setCancelled wins, opens the latch and returns true; later calls return false. DrainRunnable
 * waits in awaitDone and then reads the fields.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

final class ResultSlot {

    ResultSlot(AsyncQueueWorker asyncqueueworker, Object obj) {
        context = asyncqueueworker;
        latch = new CountDownLatch(1);
        item = obj;
    }

    public final boolean setValue(Object obj) {
        boolean flag = false;
        // done is first read without the lock as a fast exit, then checked again under the lock,
        // so only one setter completes the slot.
        if (!done) {
            synchronized (this) {
                if (!done) {
                    value = obj;
                    done = true;
                    latch.countDown();
                    flag = true;
                }
            }
        }
        return flag;
    }

    public final boolean setFailure(Throwable throwable) {
        boolean flag = false;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    failure = throwable;
                    done = true;
                    latch.countDown();
                    flag = true;
                }
            }
        }
        return flag;
    }

    public final boolean setCancelled() {
        boolean flag = false;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    cancelledFlag = true;
                    done = true;
                    latch.countDown();
                    flag = true;
                }
            }
        }
        return flag;
    }


    public final void awaitDone() throws InterruptedException
    {
        latch.await();
    }

    final AsyncQueueWorker context;
    private final CountDownLatch latch;
    final Object item;
    /**
     * These fields are written under the lock before the latch opens, so a thread returning from
     * awaitDone sees them.
     */
    boolean done;
    Object value;
    Throwable failure;
    boolean cancelledFlag;
}

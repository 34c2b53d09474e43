package unnamed;

import java.util.concurrent.CountDownLatch;

public class ApiCall {
    volatile boolean cancelled;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object result;
    private volatile Throwable error;

    public void cancel() {
        cancelled = true;
    }

    void complete(Object result, Throwable error) {
        this.result = result;
        this.error = error;
        done.countDown();
    }

    public void await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            error = e;
        }
    }

    public Throwable getError() {
        return error;
    }

    public Object getResult() {
        return result;
    }
}

/*
 * Lets a thread block on an asynchronous task: onComplete or onError records the outcome and
 * releases a one-count latch, await waits on that latch with a timeout, and getResult reports the
 * outcome afterwards.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingCallback implements CompletionListener, ProgressListener {
	
    private final ProgressListener progressListener = null;
    private final CountDownLatch latch = new CountDownLatch(1);
    private boolean completed;
    private Exception error;
    
    public final void onProgress(float progress) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    public final void onComplete() {
        completed = true;
        latch.countDown();
    }

    public final void onError(Throwable error) {
    	completed = true;
    	if (error instanceof Exception) {
    		this.error = (Exception) error;
    	} else {
    		// Non-Exception throwables such as an Error are wrapped, so getResult can return a
    		// single type.
    		this.error = new Exception(error);
    	}
        latch.countDown();
    }
    
    public final void await() {
    	// Waits at most 600 seconds.
    	awaitTimeout(600, TimeUnit.SECONDS);
    }
    
    public final void awaitTimeout(long timeout, TimeUnit unit) {
        try {
            latch.await(timeout, unit);
        } catch (Exception e) {
            // An interrupt restores the thread's flag and becomes the recorded result, so
            // getResult returns the InterruptedException.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            error = e;
            completed = true;
        }
    }
    
    public final Exception getResult() {
    	// Null means success; if neither callback nor a failed wait set completed, for example
    	// after a timed-out wait, a new TaskTimeoutException is returned instead.
    	return completed ? error : new TaskTimeoutException();
    }
    
    

}

/*
 * Combines several child tasks into one listener. createChild wraps each child in a
 * WeightedProgressListener, which calls back here. Progress is the weighted sum of the children's
 * progress and is posted only when it rises by more than 0.01. Completion is posted on the third
 * child completion, and any child error posts an error and releases waiters. Every post runs on
 * the DATA_SYNC pool through a CallbackNotifier sharing one fired flag, so the listener gets at
 * most one terminal call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ProgressAggregator {
    private final CompletionListener listener;
    private final boolean supportsProgress;
    private final List<WeightedProgressListener> children = new ArrayList<WeightedProgressListener>();
    private volatile float lastProgress;
    private final AtomicBoolean fired = new AtomicBoolean(false);
    private final CountDownLatch remaining;
    private boolean finished;
    private boolean completionSent;
    

    /**
     * @param listener the interface to notify
     */
    public ProgressAggregator(CompletionListener listener) {
        this.listener = listener;
        this.supportsProgress = this.listener instanceof ProgressListener;
        // A count of 3 means completion needs three onChildDone calls, however many children were
        // created.
        remaining = new CountDownLatch(3);
    }

    /**
     * @param weight the weight of the child
     * @param delegate another interface that should be notified
     * @return a CompletionListener that should be passed to an async worker to indicate completion
     */
    public final CompletionListener createChild(float weight, CompletionListener delegate) {
        WeightedProgressListener wtp = new WeightedProgressListener(this, weight, delegate);
        children.add(wtp);
        return wtp;
    }
    
    public final void await(TimeUnit u) throws InterruptedException {
    	// Waits at most 300 of the given unit.
    	remaining.await(300, u);
    }
    
    public final boolean isFinished() {
    	return finished;
    }
    

    final void updateProgress() {
        if (supportsProgress && !fired.get()) {
            float next = 0.0f;
            for (WeightedProgressListener child : children) {
                // E.g. two children weighted 0.5 at progress 0.4 and 1.0 give 0.7.
                next += child.progress * child.weight;
            }
            // Posts only when the total exceeds the last posted value by more than 0.01, which
            // limits posts.
            if (lastProgress + 0.01f < next) {
                lastProgress = next;
                ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC).execute(CallbackNotifier.progressOf(fired, listener, lastProgress));
            }
        }
    }

    public final synchronized void onChildDone() {
    	try {
    		// A count of 1 means this is the third call, since the countDown in finally runs
    		// afterwards.
    		if (remaining.getCount() == 1) {
            	finished = true;
            	completionSent = true;
            }
    		// On earlier calls completionSent is still false, so nothing is posted.
    		if (completionSent && !fired.get()) {
    			ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC).execute(CallbackNotifier.completeOf(fired, listener));
    		}
    	} finally {
    		remaining.countDown();
    	}
    }

    public final void onChildError(Throwable t) {
    	finished = true;
    	try {
	        if (!fired.get()) {
	        	ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC).execute(CallbackNotifier.errorOf(fired, listener, t));
	        }
    	} finally {
    		// Drains the latch to zero so await returns at once after an error.
    		while (remaining.getCount() > 0) {
    			remaining.countDown();
    		}
    	}
    }
}

/*
 * A child listener made by ProgressAggregator. It stores its own progress for the parent's
 * weighted sum and reports each event to the parent first. It then forwards the event to an
 * optional delegate and ignores any exception the delegate throws.
 */
package unnamed;

final class WeightedProgressListener implements CompletionListener, ProgressListener {
	
    final ProgressAggregator parent;
    private final CompletionListener delegate;
    final float weight;
    /**
     * Volatile because a worker thread writes it while updateProgress may read it from another
     * child's thread.
     */
    volatile float progress;
    
    private final boolean delegateIsProgress;

    WeightedProgressListener(ProgressAggregator parent, float weight, CompletionListener delegate)  {
        this.parent = parent;
        this.weight = weight;
        this.delegate = delegate;
        this.delegateIsProgress = this.delegate instanceof ProgressListener;
    }

    public final void onProgress(float progress) {
        this.progress = progress;
        parent.updateProgress();
        if (delegateIsProgress && delegate != null) {
        	try {
        		((ProgressListener) delegate).onProgress(progress);
        	} catch(Exception e) {
        	}
        }
    }

    public final void onComplete() {
        parent.onChildDone();
        if (delegate != null) {
        	try {
        		delegate.onComplete();
        	} catch (Exception e) {
             // ignore
            }
        }
    }

    public final void onError(Throwable error) {
        // The parent is told first, so a failing delegate cannot block the aggregate error.
        parent.onChildError(error);
        if (delegate != null) {
        	try {
        		delegate.onError(error);
        	} catch (Exception e) {
             // ignore
            }
        }
    }
    
    

}

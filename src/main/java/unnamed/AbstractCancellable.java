package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

/** Base of the download tasks: a cancel flag that the worker checks between steps. */
public abstract class AbstractCancellable implements Cancellable, CancelChecker {

    private volatile boolean cancelFlag;

    public void cancel() {
        cancelFlag = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelFlag;
    }

    protected final void throwIfCancelled() throws CancelException {
        if (cancelFlag) {
            throw new CancelException();
        }
    }
}

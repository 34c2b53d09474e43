package jp.quatenex.line.android.service.obs;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Like KeyedHandlerCallback but without a key. Only the first of onSuccess or onFailure is
 * delivered, on the handler's thread.
 */
public abstract class HandlerCallback<RESULT> implements Runnable, ResultHandler<RESULT> {

    private final Reference<Handler> handlerRef;
    /**
     * Keeps the default main-looper handler strongly reachable. A supplied handler is held only
     * weakly.
     */
    private Handler handler;
    private boolean finished;
    private boolean succeeded;

    private RESULT result;
    private java.lang.Throwable error;

    public HandlerCallback(Handler h) {
        super();
        if (h == null) {
            handler = new Handler(Looper.getMainLooper());
            handlerRef = new WeakReference<Handler>(handler);
        }
        else {
            handlerRef = new WeakReference<Handler>(h);
        }
    }

    @Override
    public final void onSuccess(RESULT result) {
        if (!finished) {
            finished = true;
            succeeded = true;
            this.result = result;
            final Handler handler = handlerRef.get();
            // If the handler has been collected, the outcome is dropped.
            if (handler != null) {
                if (handler.getLooper() == Looper.myLooper()) {
                    onResult(result);
                } else {
                    handler.post(this);
                }
            }
        }
    }

    protected abstract void onResult(RESULT result);

    @Override
    public final void onFailure(java.lang.Throwable e) {
        if (!finished) {
            finished = true;
            succeeded = false;
            error = e;
            final Handler handler = handlerRef.get();
            if (handler != null) {
                if (handler.getLooper() == Looper.myLooper()) {
                    onError(e);
                } else {
                    handler.post(this);
                }
            }
        }
    }

    protected abstract void onError(java.lang.Throwable e);

    /**
     * When an object implementing interface <code>Runnable</code> is used to create a thread, starting the thread causes the object's <code>run</code> method to be called in that separately
     * executing thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may take any action whatsoever.
     *
     * @see Thread#run()
     */
    public void run() {
        // Chooses by succeeded, which is false before any outcome, so running before completion
        // calls onError with null.
        if (succeeded) {
            onResult(result);
        } else {
            onError(error);
        }
    }
}

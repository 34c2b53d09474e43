/*
 * TransferListener that delivers only the first terminal event, success, cancel or failure, to
 * subclass hooks on the thread of a Handler. Each entry point records the outcome and a state
 * code, then calls the hook directly if already on the Handler's looper, or posts this object so
 * run replays the outcome there. A null Handler means the main looper is used. The Handler is
 * reachable only weakly, so if it has been collected the outcome is recorded but never delivered.
 */
package jp.quatenex.line.android.service.obs;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class KeyedHandlerCallback<KEY, RESULT> implements Runnable, TransferListener<KEY, RESULT> {

    private Reference<Handler> handlerRef;
    /**
     * Strong reference kept only for the main-looper Handler created on null input, so the weak
     * reference cannot lose it; stays null otherwise.
     */
    private Handler handler;
    private boolean finished;
    /**
     * 0 until an event arrives, then 1 success, 2 cancel, 3 failure; run uses it to pick the hook.
     */
    private int state;

    private KEY key;

    private RESULT result;
    private java.lang.Throwable error;

    public KeyedHandlerCallback(Handler handler) {
        super();
        if (handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
            handlerRef = new WeakReference<Handler>(this.handler);
        }
        else {
            handlerRef = new WeakReference<Handler>(handler);
        }
    }

    /**
     * Null once a caller-supplied Handler has been garbage collected.
     */
    protected final Handler getHandler() {
        return handlerRef.get();
    }

    /**
     * {@inheritDoc}
     */
    public final void onSuccess(KEY key, RESULT result) {
        // Later success, cancel or failure calls on this instance are ignored.
        if (!finished) {
            finished = true;
            state = 1;
            this.key = key;
            this.result = result;
            final Handler handler = handlerRef.get();
            if (handler != null) {
                // Same looper: the hook runs synchronously on the caller's thread instead of being
                // posted.
                if (handler.getLooper() == Looper.myLooper()) {
                    onResult(key, result);
                } else {
                    handler.post(this);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCancel(KEY key) {
        if (!finished) {
            finished = true;
            state = 2;
            this.key = key;
            final Handler handler = handlerRef.get();
            if (handler != null) {
                if (handler.getLooper() == Looper.myLooper()) {
                    onCancelled();
                } else {
                    handler.post(this);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onFailure(KEY key, java.lang.Throwable error) {
        if (!finished) {
            finished = true;
            state = 3;
            this.key = key;
            this.error = error;
            final Handler handler = handlerRef.get();
            if (handler != null) {
                if (handler.getLooper() == Looper.myLooper()) {
                    onError(error);
                } else {
                    handler.post(this);
                }
            }
        }
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    public void run() {
        // Guards against run being called before any outcome was recorded.
        if (finished) {
            switch (state) {
                case 1:
                    onResult(key, result);
                    break;
                case 2:
                    onCancelled();
                    break;
                case 3:
                    onError(error);
                    break;
                default:
                    break;
            }
        }
    }

    protected abstract void onResult(KEY key, RESULT result);
    protected abstract void onCancelled();
    protected abstract void onError(java.lang.Throwable error);
}

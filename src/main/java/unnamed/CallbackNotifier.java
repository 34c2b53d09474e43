/*
 * A Runnable that delivers one progress, completion or error callback, on whatever thread runs it,
 * to a weakly held listener. Notifiers built with the same AtomicBoolean share it: only the first
 * completion or error among them reaches the listener, and progress is dropped once that flag is
 * set.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

final class CallbackNotifier implements Runnable {
    /**
     * 1 is progress, 2 is completion, 3 is error.
     */
    private final int kind;
    private final AtomicBoolean fired;
    /**
     * Weak, so a listener collected before run receives nothing.
     */
    private final Reference listenerRef;
    private float progressValue;
    private Throwable error;

    private CallbackNotifier(int kind, AtomicBoolean fired, CompletionListener listener) {
        this.kind = kind;
        this.fired = fired;
        this.listenerRef = new WeakReference(listener);
    }
    
    public static final CallbackNotifier progressOf(AtomicBoolean fired, CompletionListener listener, float progress) {
        CallbackNotifier cb = new CallbackNotifier(1, fired, listener);
        cb.progressValue = progress;
        return cb;
    }

    public static final CallbackNotifier completeOf(AtomicBoolean fired, CompletionListener listener) {
        CallbackNotifier cb = new CallbackNotifier(2, fired, listener);
        return cb;
    }
    
    public static final CallbackNotifier errorOf(AtomicBoolean fired, CompletionListener listener, Throwable error) {
        CallbackNotifier cb = new CallbackNotifier(3, fired, listener);
        cb.error = error;
        return cb;
    }


    public final void run() {
        CompletionListener listener = (CompletionListener) listenerRef.get();
        if (listener != null) {
            switch (kind) {
                case 1:
                    // Progress is delivered only when the listener also implements
                    // ProgressListener.
                    if (listener instanceof ProgressListener && !fired.get()) {
                        ((ProgressListener) listener).onProgress(progressValue);
                    }
                    break;
                case 2:
                    // compareAndSet lets exactly one terminal event win even when completion and
                    // error race on different threads.
                    if (fired.compareAndSet(false, true)) {
                        listener.onComplete();
                    }
                    break;
                case 3:
                    if (fired.compareAndSet(false, true)) {
                        listener.onError(this.error);
                    }
                    break;
            }
        }
    }
}

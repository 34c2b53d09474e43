/*
 * Adapts success and failure reports to onResult and onError on a Handler's thread, by posting
 * SuccessDispatchTask or ErrorDispatchTask.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakHandlerResultCallback implements AsyncOperationCallback {
    /**
     * Held weakly so this callback does not keep the Handler reachable. Once the Handler is
     * collected, results and errors are dropped without notice.
     */
    private Reference handlerRef;

    public abstract void onError(Throwable th);

    public abstract void onResult(ChatEvent chatEvent);

    public WeakHandlerResultCallback(Handler handler) {
        this.handlerRef = new WeakReference(handler);
    }

    @Override
    public final void onSuccess(ChatEvent result) {
        Handler nextRunner = (Handler) this.handlerRef.get();
        if (nextRunner != null) {
            nextRunner.post(new SuccessDispatchTask(this, result));
        }
    }

    @Override
    public final void onFailure(ChatEvent result, Throwable error) {
        Handler nextRunner = (Handler) this.handlerRef.get();
        if (nextRunner != null) {
            nextRunner.post(new ErrorDispatchTask(this, result, error));
        }
    }
}

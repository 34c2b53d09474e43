/*
 * ObsCompletionListener that forwards the first success or failure to its subclass on a Handler's
 * thread, by default the main thread. It calls inline when already on that looper; otherwise it
 * stores the outcome and posts itself, and run picks the handler method from the succeeded flag.
 * Handler ownership matches ObsMainThreadCallback: a self-made main Handler is held strongly, a
 * caller's only weakly.
 */
package jp.quatenex.line.android.service.obs;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ObsResultHandler
    implements Runnable, ObsCompletionListener
{
    private boolean dispatched;
    private boolean succeeded;
    private Object value;
    private Throwable error;
    private Handler handler;
    private final Reference handlerRef;

    public ObsResultHandler(Handler paramHandler)
    {
        if (paramHandler == null)
        {
            paramHandler = new Handler(Looper.getMainLooper());
            handler = paramHandler;
            handlerRef = new WeakReference(paramHandler);
        }
        else
        {
            handlerRef = new WeakReference(paramHandler);
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if (!dispatched)
        {
            // Set before delivery, so any later success or failure is ignored, even if this one is
            // dropped because the Handler was collected.
            dispatched = true;
            succeeded = true;
            value = obj;

            Handler localHandler = (Handler)handlerRef.get();
            if (localHandler != null)
            {
                if (localHandler.getLooper() == Looper.myLooper())
                    handleSuccess(obj);
                else
                    localHandler.post(this);
            }
        }
    }

    @Override
    public final void onFailure(Throwable paramThrowable)
    {
        if (!dispatched)
        {
            dispatched = true;
            succeeded = false;
            error = paramThrowable;

            Handler localHandler = (Handler)handlerRef.get();
            if (localHandler != null)
            {
                if (localHandler.getLooper() == Looper.myLooper())
                    handleFailure(paramThrowable);
                else
                    localHandler.post(this);
            }
        }
    }

    @Override
    public final void run()
    {
        if (succeeded)
            handleSuccess(value);
        else
            handleFailure(error);
    }

    protected abstract void handleSuccess(Object paramObject);

    protected abstract void handleFailure(Throwable paramThrowable);
}

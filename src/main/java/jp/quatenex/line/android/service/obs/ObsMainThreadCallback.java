/*
 * ObsListener that forwards only the first final event it receives to its subclass, on the thread
 * of a given Handler or of the main thread. When called on that handler's looper thread it runs
 * the handler method inline. Otherwise it records the event kind and arguments in fields and posts
 * itself, and run replays them. Once one event has been accepted, later events are ignored.
 */
package jp.quatenex.line.android.service.obs;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ObsMainThreadCallback
    implements Runnable, ObsListener
{
    private boolean dispatched;
    private int eventType;
    private Object value;
    private Object extra;
    private Throwable error;
    /**
     * Set only when the constructor makes its own main-looper Handler. This strong reference keeps
     * that Handler from being collected out of the weak reference.
     */
    private Handler handler;
    /**
     * A caller-supplied Handler is held only weakly. Once it is collected, events are accepted but
     * dropped, and getHandler returns null.
     */
    private Reference handlerRef;

    public ObsMainThreadCallback(Handler handler)
    {
        if (handler == null)
        {
            handler = new Handler(Looper.getMainLooper());
            this.handler = handler;
            handlerRef = new WeakReference(handler);
        }
        else
        {
            handlerRef = new WeakReference(handler);
        }
    }

    protected final Handler getHandler()
    {
        return (Handler)handlerRef.get();
    }

    @Override
    public final void onSuccess(Object paramObject1, Object paramObject2)
    {
        if (!dispatched)
        {
            dispatched = true;
            // Event codes read by run: 1 is success, 2 is canceled, 3 is failed.
            eventType = 1;
            value = paramObject1;
            extra = paramObject2;

            // The flag is already set, so if the Handler is gone this event is lost and no later
            // event can replace it.
            Handler localHandler = (Handler)handlerRef.get();
            if (localHandler != null)
            {
                Looper localLooper2 = localHandler.getLooper();
                Looper localLooper3 = Looper.myLooper();
                boolean bool = false;
                // Same looper means the caller is already on the target thread, so posting would
                // only delay the call.
                if (localLooper2 == localLooper3)
                    bool = true;
                if (bool)
                    handleSuccess(paramObject1, paramObject2);
                else
                    localHandler.post(this);
            }
        }
    }

    @Override
    public final void onCanceled(Object paramObject)
    {
        if (!dispatched)
        {
            dispatched = true;
            eventType = 2;
            // The key is recorded, but handleCanceled receives no arguments.
            value = paramObject;

            Handler localHandler = (Handler)handlerRef.get();
            if (localHandler != null)
            {
                Looper localLooper2 = localHandler.getLooper();
                Looper localLooper3 = Looper.myLooper();
                boolean bool = false;
                if (localLooper2 == localLooper3)
                    bool = true;
                if (bool)
                    handleCanceled();
                else
                    localHandler.post(this);
            }
        }
    }

    @Override
    public final void onFailed(Object paramObject, Throwable paramThrowable)
    {
        if (!dispatched)
        {
            dispatched = true;
            eventType = 3;
            value = paramObject;
            error = paramThrowable;

            Handler localHandler = (Handler)handlerRef.get();
            if (localHandler != null)
            {
                Looper localLooper2 = localHandler.getLooper();
                Looper localLooper3 = Looper.myLooper();
                boolean bool = false;
                if (localLooper2 == localLooper3)
                    bool = true;
                if (bool)
                    handleFailed(paramThrowable);
                else
                    localHandler.post(this);
            }
        }
    }

    @Override
    public void run()
    {
        if (dispatched)
        {
            // Replays the event recorded before posting; a run with no accepted event does
            // nothing.
            switch (eventType)
            {
            default:
                break;
            case 1:
                handleSuccess(value, extra);
                break;
            case 2:
                handleCanceled();
                break;
            case 3:
                handleFailed(error);
                break;
            }
        }
    }

    protected abstract void handleSuccess(Object paramObject1, Object paramObject2);

    protected abstract void handleCanceled();

    protected abstract void handleFailed(Throwable paramThrowable);
}

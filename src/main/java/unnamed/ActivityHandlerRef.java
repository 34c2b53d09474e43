/*
 * Holds a host weakly and forwards messages and runnables to the host's Handler, without this
 * object keeping the host reachable. Each send or post does nothing once the host is gone or
 * returns no Handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandlerRef
{
    private final WeakReference<ActivityHost> ref;

    public ActivityHandlerRef(ActivityHost ref)
    {
        this.ref = new WeakReference(ref);
    }

    protected final Activity getActivity()
    {
        ActivityHost host = ref.get();
        return host == null ? null : host.getActivity();
    }

    protected final Handler getHandler()
    {
        ActivityHost host = ref.get();
        return host == null ? null : host.getHandler();
    }

    public final void sendMessage(int what, Object arg)
    {
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }

        Message message;
        // A null or Void argument produces a message with no obj, so receivers see only the what
        // code.
        if (arg == null || arg.getClass() == Void.class) {
            message = handler.obtainMessage(what);
        }
        else {
            message = handler.obtainMessage(what, arg);
        }

        handler.sendMessage(message);
    }

    public final void post(Runnable runnable)
    {
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(runnable);
        }
    }
}

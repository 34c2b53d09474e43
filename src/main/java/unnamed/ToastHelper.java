/*
 * Shows toasts with a per-helper time limit on repeats (10 seconds by default). Each new toast
 * cancels the one this helper showed before, and its message text is centered (gravity 17 is
 * Gravity.CENTER).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastHelper
{

    public ToastHelper()
    {
        this(10000L);
    }

    public ToastHelper(long l)
    {
        interval = l;
    }

    public final void showMessage(String s, boolean flag)
    {
        showMessageAt(s, flag, -1, -1, -1);
    }

    public final void showMessageAt(String s, boolean flag, int i, int j, int k)
    {
        if(!StringUtils.isEmpty(s))
        {
            long l = System.currentTimeMillis();
            // the same message is suppressed until the interval has passed unless forced
            if(flag || l >= nextShowTime || !s.equals(lastMessage))
            {
                // With the default interval, "Saved" at t=0 sets the deadline to 10000; "Saved"
                // again at t=4000 is dropped unless forced, a different text shows at once, and a
                // forced repeat leaves the deadline unchanged.
                if(l >= nextShowTime || !s.equals(lastMessage))
                    synchronized(ToastHelper.class)
                    {
                        nextShowTime = l + interval;
                    }
                lastMessage = s;
                if(toast != null)
                    toast.cancel();
                toast = Toast.makeText(AppSetup.getContext(), s, Toast.LENGTH_SHORT);
                if(i != -1)
                    toast.setGravity(i, j, k);
                if(toast.getView() != null)
                {
                    View view = toast.getView().findViewById(android.R.id.message);
                    if(view != null && (view instanceof TextView))
                        ((TextView)view).setGravity(17);
                }
                toast.show();
            }
        }
    }

    public final void cancel()
    {
        if(toast != null)
            toast.cancel();
    }

    /**
     * Static, so every ToastHelper shares the last text while each keeps its own deadline.
     */
    private static CharSequence lastMessage;
    private long nextShowTime;
    private Toast toast;
    private long interval;

}

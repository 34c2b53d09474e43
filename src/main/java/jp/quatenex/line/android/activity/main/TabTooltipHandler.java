/*
 * Runs tooltip show (1) and hide (2) requests on the main thread. It holds its controller only
 * through a weak reference, so queued messages do not keep the controller reachable.
 */
package jp.quatenex.line.android.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class TabTooltipHandler extends Handler
{
    private final Reference controllerRef;

    TabTooltipHandler(TabTooltipController controller)
    {
        super(Looper.getMainLooper());
        controllerRef = new WeakReference(controller);
    }

    private final void handle(int what, MainTab tab)
    {
        TabTooltipController controller = (TabTooltipController)controllerRef.get();
        if (controller == null)
            return;
        switch (what)
        {
        case 1:
            controller.showTooltip(tab);
            break;
        case 2:
            controller.hideTooltip(tab);
            break;
        default:
            break;
        }
    }

    @Override
    public final void handleMessage(Message message)
    {
        // arg1 carries the tab ordinal written by post; arg2 is never read.
        MainTab tab = MainTab.values()[message.arg1];
        handle(message.what, tab);
    }

    public final void post(int what, MainTab tab)
    {
        // On the main thread the request runs at once, synchronously; from any other thread it is
        // queued as a message.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            handle(what, tab);
            return;
        }
        sendMessage(obtainMessage(what, tab.ordinal(), -1));
    }
}

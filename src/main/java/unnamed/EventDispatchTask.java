/*
 * Runnable that EventDispatcher submits to its executor. It delivers one Bundle to each listener
 * in the given list, in list order.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

final class EventDispatchTask implements Runnable {
    private final List listeners;
    private final Bundle bundle;

    EventDispatchTask(List list, Bundle bundle1) {
        listeners = list;
        bundle = bundle1;
    }

    @Override
    public final void run() {
        
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            BundleEventListener listener = (BundleEventListener)i.next();
            // Anything thrown by one listener is swallowed, so the listeners after it in the list
            // still receive the event.
            try {
                listener.onEvent(bundle);
            }
            catch(Throwable t) { // Eating exception.
            }
        }
    }
}

package unnamed;

import java.util.List;

/**
 * Calls onChanged on each listener in the given list, in order, on whatever thread runs it. Any
 * Throwable from a listener is swallowed, so one failing listener does not stop the rest.
 */
final class ListenerNotifier implements Runnable {
    final List listeners;
    final int eventId;

    ListenerNotifier(List list, int i) {
        this.listeners = list;
        this.eventId = i;
    }

    @Override
    public final void run() {
        for (Listener listener : (List<Listener>) this.listeners) {
            try {
                listener.onChanged();
            } catch (Throwable th) {
            }
        }
    }
}

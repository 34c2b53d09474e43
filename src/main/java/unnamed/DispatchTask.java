/*
 * Drains the dispatcher's queue and delivers each item to the listeners registered for the item's
 * type. On the end marker it flushes every batching listener instead. Listener lists are read or
 * copied under the map's lock but called outside it, so listeners can register or unregister
 * during delivery. The finally block returns control to OperationDispatcher.schedule through the
 * running and pending flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class DispatchTask implements Runnable {
    final OperationDispatcher dispatcher;

    DispatchTask(OperationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                // A null poll means the queue is empty for now, so the loop ends and the finally
                // block decides whether to drain again.
                BadgeItem item = (BadgeItem) dispatcher.queue.poll();
                if (item == null) {
                    break;
                } else if (item == OperationDispatcher.endMarker) {
                    // A listener registered under several keys is collected once per key, so it is
                    // flushed that many times.
                    List<BatchingListener> batchingListeners = new ArrayList();
                    synchronized (dispatcher.listeners) {
                        for (List<EventListener> listeners0 : (Collection<List<EventListener>>) dispatcher.listeners.values()) {
                            if (listeners0 != null) {
                                for (EventListener l : listeners0) {
                                    if ( l instanceof BatchingListener ) {
                                        batchingListeners.add((BatchingListener) l);
                                    }
                                }
                            }
                        }
                    }
                    for (BatchingListener batch : batchingListeners) {
                        batch.flush();
                    }
                }
                else {
                    List<EventListener> targets = null;
                    synchronized (dispatcher.listeners) {
                        List<EventListener> listeners0 = (List) dispatcher.listeners.get(item.type);
                        if (listeners0 != null) {
                            targets = new ArrayList(listeners0);
                        }
                    }
                    if (targets != null) {
                        for (EventListener l : targets) {
                            // An exception from one listener is dropped so that the remaining
                            // listeners still receive the item.
                            try {
                                l.onEvent(item);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } finally {
            // Clearing running before checking pending covers an item added after the last poll.
            // In that case schedule saw running as true and set pending, so the drain is
            // rescheduled instead of leaving the item queued.
            dispatcher.running.set(false);
            if (dispatcher.pending.compareAndSet(true, false)) {
                dispatcher.schedule();
            }
        }
    }
}

/*
 * Publishes processed items to listeners keyed by item type. schedule starts the one DispatchTask
 * when no drain is running and otherwise sets pending, which the task checks when it exits. As a
 * result items are delivered in queue order, and two drains never run at once.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class OperationDispatcher {
    // Queued to make batching listeners flush what they collected
    static final BadgeItem endMarker = new BadgeItem();

    /**
     * Maps each item type to its listener list; every access synchronizes on this map.
     */
    final Map listeners = new EnumMap(BadgeItemKey.class);
    final AtomicBoolean running = new AtomicBoolean(false);
    final AtomicBoolean pending = new AtomicBoolean(false);
    final Queue queue = new ConcurrentLinkedQueue();
    private final Executor executor = ExecutorFactory.createSingleThreadExecutor();
    private final DispatchTask drainTask = new DispatchTask(this);

    public final void enqueue(BadgeItem item) {
        queue.add(item);
        schedule();
    }

    public final void enqueueEnd() {
        queue.add(endMarker);
        schedule();
    }

    final void schedule() {
        if (running.compareAndSet(false, true)) {
            executor.execute(drainTask);
        } else {
            pending.set(true);
        }
    }
}

/*
 * Buffers events and passes them to onBatch in arrival order, either when an event of a trigger
 * type arrives or when flush is called. Subclasses decide where each batch goes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BatchingListener
    implements EventListener
{
    private final List pending;
    private final Set triggerTypes;

    public BatchingListener(BadgeItemKey... triggerTypes)
    {
        pending = new ArrayList();
        this.triggerTypes = new HashSet();
        // A null array means there are no trigger types, so batches form only when flush is
        // called.
        if (triggerTypes != null)
            this.triggerTypes.addAll(Arrays.asList(triggerTypes));
    }

    // Events are collected and handed over as a batch when a trigger type arrives.
    @Override
    public final void onEvent(BadgeItem item)
    {
        synchronized (this.pending)
        {
            // The triggering event is added before the check, so it becomes part of the batch it
            // triggers.
            pending.add(item);
        }

        if (triggerTypes.contains(item.type))
            drain();
    }

    public final void flush()
    {
        drain();
    }

    private final void drain()
    {
        List<BadgeItem> items = null;
        synchronized (pending)
        {
            if (pending.size() > 0)
                items = new ArrayList(pending);
            pending.clear();
        }

        // An empty buffer never calls onBatch, and onBatch runs outside the lock, so new events
        // can still be added while it runs.
        if (items != null && items.size() > 0)
            onBatch(items);
    }

    public abstract void onBatch(List list);
}

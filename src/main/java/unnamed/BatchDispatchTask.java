/*
 * Runnable that carries one batch to a Handler's thread and there passes it to its owner's
 * dispatchBatch.
 */
package unnamed;

import java.util.List;

final class BatchDispatchTask implements Runnable {

    final HandlerBatchingListener owner;
    private final List batch;

    BatchDispatchTask(HandlerBatchingListener l, List items)
    {
        owner = l;
        batch = items;
    }

    @Override
    public final void run()
    {
        owner.dispatchBatch(batch);
    }
}

/*
 * Moves each batch onto the given Handler's thread. onBatch posts a BatchDispatchTask, which later
 * calls dispatchBatch there, not on the thread that drained the buffer.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

public abstract class HandlerBatchingListener extends BatchingListener
{
    private final Handler handler;

    public HandlerBatchingListener(Handler handler, BadgeItemKey... triggerTypes)
    {
        super(triggerTypes);
        this.handler = handler;
    }

    @Override
    public final void onBatch(List items)
    {
        handler.post(new BatchDispatchTask(this, items));
    }

    public abstract void dispatchBatch(List list);
}

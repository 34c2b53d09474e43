/*
 * Worker loop for ThreadedEventQueue. It waits for a burst of enqueues to settle, takes only the
 * newest item and processes it, then repeats until a pass finds the queue empty or sees a flush. A
 * flush clears the queue and moves pending items back into it. On exit it clears the owner's
 * worker, so the next enqueue starts a new thread.
 */
package unnamed;

import android.os.Handler;

final class QueueDrainer implements Runnable
{
    final ThreadedEventQueue owner;
    final Handler handler;

    QueueDrainer(ThreadedEventQueue owner)
    {
        this.owner = owner;
        this.handler = null;
    }

    @Override
    public final void run()
    {
        this.owner.drainBacklog(owner.queue.size(), this.owner.initialDelayMs);

        boolean runA = true;
        while (runA)
        {
            Object obj = null;

            // 가장 최신것만 가져오기 위해 사용.
            while (!owner.queue.isEmpty())
                obj = owner.queue.poll();

            runA = (obj != null) && (!owner.flushing);
            if ((runA) && (!owner.flushing))
            {
                this.owner.processItem(obj);
                if ((runA) && (!owner.flushing) && (owner.queue.size() == 0))
                {

                    if (this.handler != null)
                        this.handler.post(new PostedItemRunnable(this, obj));
                    // Waits again, using delayMs, until the queue stops growing before the next
                    // pass.
                    this.owner.drainBacklog(this.owner.queue.size(), this.owner.delayMs);
                }
            }
            if (this.owner.flushing)
            {
                this.owner.flushing = false;
                this.owner.queue.clear();
                if (this.owner.pending.size() > 0)
                    this.owner.queue.addAll(this.owner.pending);
                this.owner.pending.clear();
            }
        }
        this.owner.worker = null;
    }
}

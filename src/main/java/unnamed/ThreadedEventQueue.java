/*
 * Collects items for one background QueueDrainer thread, which enqueue starts when none exists.
 * While a flush is under way, new items wait in pending.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ThreadedEventQueue
{
    Queue queue = new ConcurrentLinkedQueue();
    Queue pending = new ConcurrentLinkedQueue();
    Thread worker = null;
    boolean flushing = false;
    long initialDelayMs = 500L;
    long delayMs = 500L;

    public final void enqueue(Object obj)
    {
        if (this.flushing)
        {
            this.pending.add(obj);
        }
        else
        {
            this.queue.add(obj);
            if (this.worker == null)
            {
                this.worker = new Thread(new QueueDrainer(this));
                this.worker.start();
            }
        }
    }

    /**
     * Sleeps, then waits again while the queue has grown past size; for example, size 2 then 5
     * after 500 ms means another 500 ms wait. An interrupt ends the wait.
     */
    final void drainBacklog(int size, long sleepMs)
    {
        try
        {
            Thread.sleep(sleepMs);
            if (queue.size() > size)
                drainBacklog(queue.size(), sleepMs);
        }
        catch (InterruptedException ignore)
        {

        }
    }

    protected Object processItem(Object obj)
    {
        return null;
    }
}

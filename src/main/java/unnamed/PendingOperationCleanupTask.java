/*
 * Runs on the registry's executor as its single cleanup pass. It sweeps pending and sleeps 20
 * seconds between sweeps while entries remain. When the map is empty it clears cleanupRunning, so
 * the next putPending starts a new run.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

final class PendingOperationCleanupTask
    implements Runnable
{

    final PendingOperationRegistry registry;

    PendingOperationCleanupTask(PendingOperationRegistry p)
    {
        registry = p;
    }

    // Drops operations older than one minute, aborting unfinished ones, until none are left.
    @Override
    public final void run()
    {
        try{
            try
            {
                // Interrupts are ignored here and in the later sleep.
                Thread.sleep(5000L);
            }
            catch(InterruptedException e) { }
            do
            {
                if(registry.pending.size() <= 0)
                    break;
                // Iterates over a copy of the entries so removals do not disturb the loop. An
                // operation started at time T is removed on the first sweep after T + 60,000 ms.
                Iterator iterator = (new HashSet(registry.pending.entrySet())).iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                    AsyncOperation asyncoperation = (AsyncOperation)entry.getValue();
                    if(60000L + asyncoperation.getStartTime() < System.currentTimeMillis())
                    {
                        if(!asyncoperation.isCompleted())
                            asyncoperation.abort();
                        registry.pending.remove(entry.getKey());
                    }
                } while(true);
                if(registry.pending.size() > 0)
                    try
                    {
                        Thread.sleep(20000L);
                    }
                    catch(InterruptedException e) { }
            } while(true);
        } finally {
            registry.cleanupRunning.set(false);
        }
    }
}

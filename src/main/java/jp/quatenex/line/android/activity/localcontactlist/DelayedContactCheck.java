/*
 * Deferred lookup that RegisteredContactChecker.lookup queues while the registered set is still
 * loading. It blocks a pool thread on loadedLatch for up to 30000 ms (30 s). Once the loader
 * counts down, it checks knownContacts and passes the answer to notifyResult, which moves it to
 * the main thread. If the wait times out or is interrupted, no callback is made.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class DelayedContactCheck implements Runnable
{
    private final long delayMillis;
    private final String query;
    private final ResultCallback callback;

    final RegisteredContactChecker owner;

    DelayedContactCheck(RegisteredContactChecker outer,
            String target,
            ResultCallback listener)
    {
        owner = outer;
        delayMillis = 30000L;

        query = target;
        callback = listener;
    }

    @Override
    public final void run()
    {
        try
        {
            CountDownLatch latch = owner.loadedLatch;
            if (latch != null &&
                    latch.await(delayMillis, TimeUnit.MILLISECONDS))
            {
                boolean isRegistered = owner.knownContacts.contains(query);
                owner.notifyResult(query, callback, isRegistered);
            }
        }
        catch (Exception e)
        {
        }
    }
}

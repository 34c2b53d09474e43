/*
 * Runs queued BuddyListRequests as a DeadlineQueue. execute3 turns a request into a list, blocking
 * its thread until the repository answers. onSuccess expects the request and that list: it caches
 * the list as page 1, then passes it to the request's callback. onFailure only notifies the
 * callback. The cache is the one shared with the BuddyListLoader that created the task.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.line.android.util.AppContext;

import unnamed.ChatRecordRepository;
import unnamed.DeadlineQueue;
import unnamed.DeadlineToken;

public final class BuddyListTask extends DeadlineQueue
{
    private final BuddyCache cache;

    @Override
    protected final void onFailure(Object paramObject)
    {
        BuddyListRequest localBuddyListRequest = (BuddyListRequest)paramObject;
        if (localBuddyListRequest.callback != null)
            localBuddyListRequest.callback.onFailure();
    }

    @Override
    protected final void onSuccess(Object paramObject1, Object paramObject2)
    {
        BuddyListRequest localBuddyListRequest = (BuddyListRequest)paramObject1;
        List localList = (List)paramObject2;
        cache.putCachedList(localBuddyListRequest.userId, 1, localBuddyListRequest.keyword, localList);
        if (localBuddyListRequest.callback != null)
            localBuddyListRequest.callback.onSuccess(localList);
    }

    @Override
    protected final Object execute3(DeadlineToken paramDeadlineToken)
    {
        try
        {
            BuddyListRequest localBuddyListRequest = (BuddyListRequest)paramDeadlineToken;
            // Checked again because another request may have filled the cache since this one was
            // queued.
            List localList = cache.getCachedList(localBuddyListRequest.userId, 1, localBuddyListRequest.keyword);
            if (localList == null)
            {
                CountDownLatch localCountDownLatch = new CountDownLatch(1);
                AtomicReference localAtomicReference = new AtomicReference();
                // Offset 0 is the start of page 1, matching the key used when caching.
                ChatRecordRepository.getInstance().requestBuddyList(AppContext.get(), localBuddyListRequest.keyword, localBuddyListRequest.userId, 0, localBuddyListRequest.options, new LatchCallback(this, localAtomicReference, localCountDownLatch));

                // Blocks until LatchCallback stores a result or throwable and counts down. An
                // interrupt throws InterruptedException, which the catch below rethrows.
                localCountDownLatch.await();
                Object localObject = localAtomicReference.get();
                if ((localObject instanceof Throwable))
                {
                    if ((localObject instanceof Exception))
                        throw ((Exception)localObject);
                    // A Throwable that is not an Exception, such as an Error, is wrapped in an
                    // Exception before being thrown.
                    throw new Exception((Throwable)localObject);
                }
                localList = (List)localObject;
            }
            return localList;
        }
        catch (Throwable localThrowable)
        {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // caught throwable leaves unchanged.
            throw BuddyListTask.<RuntimeException>sneakyThrow(localThrowable);
        }
    }

    @Override
    protected final void onDiscard(Object paramObject)
    {
        super.releaseToken((BuddyListRequest)paramObject);
    }

    protected BuddyListTask(BuddyCache paramBuddyCache)
    {
        cache = paramBuddyCache;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is given as RuntimeException at the call site and the cast is erased, so checked
        // throwables pass through too.
        throw (T) thrown;
    }
}

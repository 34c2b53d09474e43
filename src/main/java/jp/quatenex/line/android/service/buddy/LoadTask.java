/*
 * Loads a user's buddy list on a worker thread, looking up page 1 in the cache before going to the
 * network. On a miss it calls requestBuddyList with a SyncCallback and blocks on a latch until
 * that callback stores either the list or a Throwable, turning the asynchronous call into a
 * synchronous return. onResult writes the list to the cache and passes it to the request's
 * callback; onCancelled reports failure instead.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.line.android.util.AccountUtils;

import unnamed.BuddyInfo;
import unnamed.MessageSender;
import unnamed.TimedRequest;
import unnamed.TimedRequestTask;

public final class LoadTask
    extends TimedRequestTask
{
    private final BuddyCache cache;

    @Override
    protected final Object doInBackground(TimedRequest request_)
        throws Exception
    {
        LoadRequest request = (LoadRequest) request_;

        // A null from the cache is treated as a miss.
        List<BuddyInfo> buddies = cache.get(request.userKey, 1, request.locale);
        if (buddies == null) {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference result = new AtomicReference();
            MessageSender.getInstance().requestBuddyList(AccountUtils.selectedMid(), request.locale, request.userKey, 0, request.requestKey,
                    new SyncCallback(this, result, latch));

            // Waits until the callback counts down; an interrupt throws InterruptedException out
            // of doInBackground.
            latch.await();

            Object obj = result.get();
            // Exceptions are rethrown unchanged; other Throwables such as Errors are wrapped so
            // the throws Exception clause holds.
            if (obj instanceof Throwable) {
                if (obj instanceof Exception) {
                    throw (Exception)obj;
                } else {
                    throw new Exception((Throwable)obj);
                }
            }

            buddies = (List<BuddyInfo>) obj;
        }

        return buddies;
    }

    @Override
    protected final void onResult(Object request_, Object result)
    {
        LoadRequest request = (LoadRequest)request_;
        List<BuddyInfo> buddies = (List<BuddyInfo>)result;

        // Runs even when the list came from the cache, storing it again under page 1.
        cache.put(request.userKey, 1, request.locale, buddies);

        if (request.callback != null) {
            request.callback.onLoaded(buddies);
        }
    }

    @Override
    protected final void onCancelled(Object request_)
    {
        LoadRequest request = (LoadRequest)request_;

        if (request.callback != null) {
            request.callback.onFailure();
        }
    }

    @Override
    protected final void onError(TimedRequest request_)
    {
        super.onError((LoadRequest)request_);
    }

    @Override
    protected final void onRejected(Object request_)
    {
        super.onError((LoadRequest)request_);
    }

    protected LoadTask(BuddyCache cache) {
        this.cache = cache;
    }
}

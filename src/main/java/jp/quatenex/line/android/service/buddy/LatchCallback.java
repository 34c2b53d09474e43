/*
 * Bridges the repository's asynchronous callback to BuddyListTask's blocking wait. Either outcome
 * is placed in the shared AtomicReference and the latch is released, so the waiting thread reads
 * exactly what was set.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.TalkServiceCallback;

final class LatchCallback
    implements TalkServiceCallback
{
    final BuddyListTask owner;
    final AtomicReference reference;
    final CountDownLatch latch;

    LatchCallback(BuddyListTask paramBuddyListTask, AtomicReference paramAtomicReference, CountDownLatch paramCountDownLatch)
    {
        owner = paramBuddyListTask;
        reference = paramAtomicReference;
        latch = paramCountDownLatch;
    }

    @Override
    public final void onSuccess(Object paramObject)
    {
        List localList = (List)paramObject;
        // The reference is set before countDown so the value is visible once await returns.
        reference.set(localList);
        latch.countDown();
    }

    @Override
    public final void onFailure(Throwable paramThrowable)
    {
        reference.set(paramThrowable);
        latch.countDown();
    }
}

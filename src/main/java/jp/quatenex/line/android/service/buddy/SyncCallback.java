/*
 * Bridges an asynchronous TalkServiceCallback to a blocked thread: either outcome is put in the
 * shared AtomicReference, then the latch is released.
 */
package jp.quatenex.line.android.service.buddy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.TalkServiceCallback;

final class SyncCallback
    implements TalkServiceCallback
{
    final LoadTask owner;
    final AtomicReference result;
    final CountDownLatch latch;

    SyncCallback(LoadTask owner, AtomicReference reference, CountDownLatch latch) {
        this.owner = owner;
        this.result = reference;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object buddies) {
        // Set before countDown so the thread leaving await sees the value.
        result.set(buddies);
        latch.countDown();
    }

    @Override
    public void onFailure(Throwable t) {
        result.set(t);
        latch.countDown();
    }

}

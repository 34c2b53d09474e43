package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background 에서 동기화 단계들을 차례로 실행한다.
 *
 * @see ProgressTracker
 * @see ProgressAggregator
 * @see SyncStepCallback
 * @see SyncManager
 */
final class SyncRunnable implements Runnable {
    private final CompletionListener callback;
    private final AtomicBoolean running;

    SyncRunnable(CompletionListener callback, AtomicBoolean running) {
        this.callback = callback;
        this.running = running;
    }

    @Override
    public final void run() {
        try {
            final ProgressAggregator aggregator = new ProgressAggregator(this.callback);
            ContactSyncManager contactSyncManager = ContactSyncManager.getInstance();
            // The bootstrap fetch weighs 0.55. With three 0.15 steps the total is 0.55 + 0.45 =
            // 1.0.
            CompletionListener bootstrapCallback = aggregator.createChild(0.55f, new SyncStepCallback(aggregator));
            // Bootstrap fetch phase 초기화
            // progress is bound to lifecycle of the sync operation (we cannot have more than one sync request simultaneously)!
            if (!contactSyncManager.running.compareAndSet(false, true)) {
                // Only one ContactSyncManager session may exist. A busy manager aborts the whole
                // sync through the catch below.
                throw new CacheReadException();
            }
            contactSyncManager.progress = new ProgressTracker(contactSyncManager, 1, bootstrapCallback);

            ChatRecordRepository.getContactService().syncContacts(new ContactSyncTaskCallback(contactSyncManager.progress));

            aggregator.await(TimeUnit.SECONDS);

            // If the aggregator has not finished after waiting, this is reported as a
            // SyncException.
            if (!aggregator.isFinished()) {
                aggregator.onChildError(new SyncException());
            }
        }
        catch (Exception e) {
            if (this.callback != null) {
                // The callback may be null. The error is then dropped.
                this.callback.onError(e);
            }
        }
        finally {
            // Always cleared, so SyncManager.start() can run again after success or failure.
            this.running.set(false);
        }
    }
}

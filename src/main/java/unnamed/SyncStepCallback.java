/*
 * Chains the sync steps that follow the bootstrap. Each onComplete advances a counter and starts
 * the next step, whose completion calls back into this same object. Steps 1 to 3 start the reckon,
 * undeleted-contact and SIM country checks in that order. Each step gets an aggregator child
 * weighted 0.15 and a new ProgressTracker, and calls past step 3 do nothing. A step that cannot
 * claim ContactSyncManager's running flag is reported to the aggregator as a child error.
 */
package unnamed;

/**
 * SyncRunnable 의 첫 단계가 끝난 뒤 이어지는 단계들을 차례로 실행하는 Callback.
 *
 * @see SyncRunnable
 */
final class SyncStepCallback implements CompletionListener {
    private final ProgressAggregator task;
    /**
     * Counts onComplete calls; a value of 1 means the bootstrap has finished.
     */
    private int step;

    SyncStepCallback(ProgressAggregator task) {
        this.task = task;
    }

    @Override
    public final void onComplete() {
        step++;
        try {
            switch (step) {
                case 1: {
                    ContactSyncManager manager = ContactSyncManager.getInstance();
                    CompletionListener reckonCallback = task.createChild(0.15f, this);
                    // The previous step's tracker must already have cleared the flag, otherwise
                    // this step is rejected.
                    if (!manager.running.compareAndSet(false, true)) {
                        throw new CacheReadException();
                    }
                    // Phase id 3 for reckon; the next two steps use ids 2 and 4.
                    manager.progress = new ProgressTracker(manager, 3, reckonCallback);
                    ChatRecordRepository.getContactService().startReckon(new ContactSyncTaskCallback(manager.progress));
                    break;
                }
                case 2: {
                    ContactSyncManager manager = ContactSyncManager.getInstance();
                    CompletionListener deletedCallback = task.createChild(0.15f, this);
                    if (!manager.running.compareAndSet(false, true)) {
                        throw new CacheReadException();
                    }
                    manager.progress = new ProgressTracker(manager, 2, deletedCallback);
                    ChatRecordRepository.getContactService().startUndeletedContactCheck(new ContactSyncTaskCallback(manager.progress));
                    break;
                }
                case 3: {
                    ContactSyncManager manager = ContactSyncManager.getInstance();
                    CompletionListener simCountryCallback = this.task.createChild(0.15f, this);
                    if (!manager.running.compareAndSet(false, true)) {
                        throw new CacheReadException();
                    }
                    manager.progress = new ProgressTracker(manager, 4, simCountryCallback);
                    ChatRecordRepository.getContactService().startSimCountryCheck(new ContactSyncTaskCallback(manager.progress));
                    break;
                }
                default:
                    break;
            }
        } catch (CacheReadException e) {
            // Reported to the aggregator instead of propagating to the caller of onComplete.
            this.task.onChildError(e);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // 하위 작업의 실패는 여기서 처리하지 않는다.
    }
}

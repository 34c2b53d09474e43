package unnamed;

import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.NoticeManager;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * Starts syncs: one of a kind at a given time (CONFIGURATION fetches the localization settings
 * again, NOTICE refreshes the notices), or the fetch of waiting operations.
 */
public final class DataSyncScheduler {

    private static final DataSyncScheduler instance = new DataSyncScheduler();

    public static DataSyncScheduler getInstance() {
        return instance;
    }

    public final void schedule(final TaskType type, long timeMillis) {
        long delay = Math.max(0L, timeMillis - System.currentTimeMillis());
        ExecutorFactory.getScheduledExecutor(ExecutorType.DATA_SYNC).schedule(new Runnable() {
            @Override
            public void run() {
                if (type == TaskType.CONFIGURATION) {
                    LocalizationManager.fetchLocalization(true);
                } else {
                    NoticeManager.refreshNotice();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Asks for the operations that arrived while the app was away to be fetched: the talk server's
     * operations after the last applied revision are queued, then processed.
     */
    public final void requestSync() {
        ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OperationQueueManager.getInstance().addPending(ChatRecordRepository.getInstance().fetchOperations(TimeProvider.getInstance().getCurrent(), 100));
                } catch (ServerException | ClientException e) {
                    // Nothing new is queued; work left from an earlier batch still runs.
                }
                OperationQueueManager.getInstance().tryFetch();
            }
        });
    }

    /**
     * Told when a remote operation source delivered operations. Only the remote source's own sync
     * listens for this, and this build has no remote source, so there is no one to tell.
     */
    public final void notifyOperationsReceived() {
    }

    /**
     * Told that the remote operation source ended a batch, and asked to hand on what it gathered.
     * Like notifyOperationsReceived, only the remote source's own sync listens for these.
     */
    public final void notifyEnd(String param1, String param2) {
    }

    public final void flush() {
    }
}

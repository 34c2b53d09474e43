/*
 * Owns the pending operation lists and the one OperationBatchRunner that processes them, and lets
 * callers register listeners for processed items. addPending only queues a list. fetch starts the
 * runner when there is work and no run in progress; otherwise it sets fetchRequested so the
 * running pass loops again. The runner clears the fetching flag itself when it finishes. Network
 * reconnection and, for a remote source, refresh callbacks also lead to fetch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.WakeLockManager;
import jp.quatenex.line.android.WakeLockReason;
import jp.quatenex.line.android.util.ExecutorFactory;

public class OperationQueueManager {
    private static OperationQueueManager instance = null;
    private final NetworkListener networkListener = new NetworkStateListener(this);
    /**
     * Runs local batch runs and refresh tasks.
     */
    final Executor executor = ExecutorFactory.createSingleThreadExecutor();
    private final OperationBatchRunner batchRunner = new OperationBatchRunner(this);
    Runnable refreshTask = new RefreshTask(this);
    private RemoteOperationRefreshCallback refreshCallback = new RefreshCallbackImpl(this);

    /**
     * Lists waiting for the runner, taken in the order they were added.
     */
    final ConcurrentLinkedQueue pendingLists = new ConcurrentLinkedQueue();
    final OperationDispatcher operationDispatcher;
    AtomicBoolean fetching;
    AtomicBoolean fetchRequested;
    RemoteOperationSource remote;

    private OperationQueueManager() {
        this.operationDispatcher = new OperationDispatcher();
        this.fetching = new AtomicBoolean(false);
        this.fetchRequested = new AtomicBoolean(false);
        NetworkStateMonitor.getInstance().addListener(this.networkListener);
        if (OperationSourceConfig.getInstance().isRemote) {
            this.remote = OperationSourceConfig.getInstance().remoteSource;
            if (this.remote != null) {
                this.remote.setCallback(this.refreshCallback);
            }
        }
    }

    public static final OperationQueueManager getInstance() {
        if (instance == null) {
            instance = new OperationQueueManager();
        }
        return instance;
    }

    public final void addPending(List pendingItems) {
        this.pendingLists.add(pendingItems);
    }

    public final void addListener(EventListener listener, BadgeItemKey... filters) {
        OperationDispatcher dispatcher = this.operationDispatcher;
        // At least one item type is required.
        if (filters == null || filters.length == 0) {
            throw new IllegalArgumentException("filter is null");
        }
        synchronized (dispatcher.listeners) {
            List<BadgeItemKey> keys = new ArrayList<>();
            // Repeated keys within one call are collapsed, so the listener is added once per type.
            // A second addListener call adds it again.
            for (BadgeItemKey key : filters) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
            for (BadgeItemKey key : keys) {
                List registered = (List) dispatcher.listeners.get(key);
                if (registered == null) {
                    registered = new ArrayList();
                    dispatcher.listeners.put(key, registered);
                }
                registered.add(listener);
            }
        }
    }

    public final void removeListener(EventListener listener) {
        OperationDispatcher dispatcher = this.operationDispatcher;
        synchronized (dispatcher.listeners) {
            List<BadgeItemKey> emptyKeys = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) dispatcher.listeners.entrySet()) {
                List registered = (List) entry.getValue();
                // Only the first occurrence per type is removed. Types left with no listeners are
                // collected and dropped after the loop.
                if (registered.remove(listener) && registered.size() == 0) {
                    emptyKeys.add((BadgeItemKey) entry.getKey());
                }
            }
            for (BadgeItemKey key : emptyKeys) {
                dispatcher.listeners.remove(key);
            }
        }
    }

    /**
     * Returns true when a run is active or work was found and fetch was called, and false when
     * there is nothing to process.
     */
    public final boolean tryFetch() {
        if (this.fetching.get()) {
            return true;
        }
        if (hasPendingWork()) {
            fetch();
            return true;
        }
        return false;
    }

    public final void fetch() {
        if (hasPendingWork()) {
            if (this.fetching.compareAndSet(false, true)) {
                // The runner releases this wake lock when it finishes.
                WakeLockManager.acquire(WakeLockReason.FETCH_OP, 15000L);
                if (OperationSourceConfig.getInstance().isRemote) {
                    // A remote source runs the batch on the calling thread, so fetch returns only
                    // after that run ends.
                    this.batchRunner.run();
                } else {
                    this.executor.execute(this.batchRunner);
                }
            } else {
                // A run is already active; this flag makes it loop once more after its current
                // pass.
                this.fetchRequested.set(true);
            }
        }
    }

    /**
     * An item or list left by a failed run counts as work, so a later fetch resumes it.
     */
    private final boolean hasPendingWork() {
        return this.batchRunner.pendingItem != null
                || (this.batchRunner.pendingItems != null && this.batchRunner.pendingItems.size() > 0)
                || this.pendingLists.size() > 0;
    }
}

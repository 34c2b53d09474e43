/*
 * Processes queued operation lists one item at a time, passing each item to its waiting async
 * operation or registered handler and publishing successful items to the dispatcher. After each
 * pass it flushes batched database work. run keeps looping while new lists arrive or a fetch was
 * requested during the pass. When a handler fails, the current item and list stay in pendingItem
 * and pendingItems, so the next run resumes there. Failures schedule a delayed retry whose delay
 * grows with error counters that processItem keeps across runs.
 */
package unnamed;

import java.util.List;

import jp.quatenex.line.android.WakeLockManager;
import jp.quatenex.line.android.WakeLockReason;
import jp.quatenex.line.android.alarm.AlarmScheduler;
import jp.quatenex.line.android.alarm.AlarmType;
import jp.quatenex.line.android.obs.service.ObsTransferManager;

final class OperationBatchRunner implements Runnable {
    /**
     * The list being worked on. OperationQueueManager.hasPendingWork reads it, and it stays set
     * after a failure so its remaining items are processed first on the next run.
     */
    List pendingItems;
    /**
     * The item in progress. It is set before processing and cleared only after the item completes,
     * so a failing item is retried first.
     */
    BadgeItem pendingItem;
    /**
     * Consecutive failure counters per exception kind. They survive across runs, cap how often an
     * item is retried, and together form the backoff exponent.
     */
    private int retryCount;
    private int clientErrorCount;
    private int otherErrorCount;
    /** The highest revision handled since the last flush: getCurrent() reaches it only at the flush. */
    private long handledRevision;
    final OperationQueueManager owner;

    OperationBatchRunner(OperationQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Stays false if pausing transfers throws, and is reset on any failure, so the finish
        // notice is sent only after every pass completed.
        boolean notifyFinished = false;
        try {
            if (ObsTransferManager.isNetworkAvailable()) {
                ObsTransferManager.getInstance().pause();
            }
            notifyFinished = true;
            while (true) {
                long timestamp = -1L;
                // Reset on each pass, so duplicate skipping only spans items that are flushed
                // together.
                this.handledRevision = -1L;
                try {
                    long ts;
                    if (this.pendingItem != null) {
                        timestamp = processItem(this.pendingItem);
                        this.pendingItem = null;
                    }
                    // A list left half-processed by a failed run is finished before any new list
                    // is taken.
                    if (this.pendingItems != null) {
                        ts = processList(this.pendingItems);
                        if (ts > timestamp) {
                            timestamp = ts;
                        }
                    }
                    while (true) {
                        this.pendingItems = (List) this.owner.pendingLists.poll();
                        if (this.pendingItems == null) {
                            break;
                        }
                        ts = processList(this.pendingItems);
                        if (ts > timestamp) {
                            timestamp = ts;
                        }
                        this.pendingItems = null;
                    }
                } catch (Exception ce) {
                    notifyFinished = false;
                    // Retry later, backing off with the number of consecutive failures, at most one hour
                    long delay = (long) (5000.0d * Math.pow(1.5d, (double) (this.retryCount + (this.clientErrorCount + this.otherErrorCount))));
                    // With three failures in total, the delay is 5000 × 1.5³ = 16875 ms. From 17
                    // failures on, 5000 × 1.5^17 ≈ 4.9 million ms, which exceeds the one-hour cap.
                    if (delay < 0 || delay > 3600000) {
                        delay = 3600000;
                    }
                    AlarmScheduler.getInstance().schedule(AlarmType.RECEIVE_OP_PROCESSOR, delay + System.currentTimeMillis());
                    // Returning still runs the inner finally first, so work done before the
                    // failure is flushed; the outer finally then runs cleanup.
                    return;
                } catch (Throwable th) {
                    notifyFinished = false;
                    throw th;
                } finally {
                    try {
                        // Flushes batched database work with the pass's highest revision. It then
                        // queues the end marker behind the items this pass published, so batching
                        // listeners flush after receiving them.
                        DbTaskBatcher.getInstance().flush(this.owner.operationDispatcher, timestamp);
                        this.owner.operationDispatcher.enqueueEnd();
                    } catch (Throwable e2) {
                        // A flush failure is reported rather than thrown, so the loop continues
                        // and the outer cleanup still runs.
                        Analytics.createEvent(StatKey.Api_Error_DB_Operation.getCode()).putString(StatKey.Api_Param_Source_Location.getCode(), "ROBM::runByBatch").putThrowable(StatKey.Api_Param_Exception.getCode(), e2).send();
                    }
                }
                // Another pass runs if fetch was called during this one or more lists arrived.
                // compareAndSet clears the request, so each request is honoured once.
                if (!this.owner.fetchRequested.compareAndSet(true, false) && this.owner.pendingLists.size() <= 0) {
                    return;
                }
            }
        } finally {
            // Cleared first, so any fetch call from here on starts a new run instead of only
            // setting fetchRequested.
            this.owner.fetching.set(false);
            if (notifyFinished) {
                if (this.owner.remote != null) {
                    this.owner.remote.onFetchFinished();
                } else {
                    ServiceManager.getInstance().onFetchFinished();
                }
            }
            WakeLockManager.release(WakeLockReason.FETCH_OP);
            if (ObsTransferManager.isNetworkAvailable()) {
                ObsTransferManager.getInstance().resume();
            }
        }
    }

    /**
     * Takes items from the front of the list one at a time and keeps the current one in
     * pendingItem. A failure therefore leaves that item retryable and the rest still in the list.
     * Returns the highest revision processed, or -1 for a null or empty list.
     */
    private final long processList(List items) throws Exception {
        long timestamp = -1;
        if (items != null) {
            while (items.size() > 0) {
                long ts;
                this.pendingItem = (BadgeItem) items.remove(0);
                ts = processItem(this.pendingItem);
                if (ts > timestamp) {
                    timestamp = ts;
                }
                this.pendingItem = null;
            }
        }
        return timestamp;
    }

    /**
     * Returns the item's revision, or -1 for null. For a local source, any item other than
     * END_OF_OPERATION is skipped unhandled once getCurrent() or an item handled earlier in this
     * batch (two fetches may queue the same operations) reaches its revision.
     */
    private final long processItem(BadgeItem item) throws Exception {
        if (item == null) {
            return -1;
        }
        long timestamp = item.revision;
        // For example, with getCurrent() at 100, an item of revision 100 returns 100 without
        // reaching a handler. An item of revision 101 is handled and raises handledRevision to
        // 101.
        if (!OperationSourceConfig.getInstance().isRemote && item.type != BadgeItemKey.END_OF_OPERATION
                && Math.max(TimeProvider.getInstance().getCurrent(), this.handledRevision) >= timestamp) {
            return timestamp;
        }
        try {
            Exception exception;
            boolean success;
            PendingOperationRegistry registry = PendingOperationRegistry.getInstance();
            boolean isPending = false;
            ChatEvent pending;
            // A positive requestSeq links the item to an async operation waiting in the registry;
            // send-message operations are stored under the negated sequence.
            if (item.requestSeq > 0) {
                if (item.type == BadgeItemKey.SEND_MESSAGE) {
                    pending = (AsyncOperation) registry.pending.get(item.requestSeq * -1);
                } else {
                    pending = (AsyncOperation) registry.pending.get(item.requestSeq);
                }
                isPending = pending instanceof AsyncOperation;
            } else {
                pending = null;
            }
            // Without a waiting operation, the item goes to the handler registered for its type.
            // If there is none, the item still counts as processed.
            if (pending == null) {
                pending = registry.getHandler(item.type);
            }
            if (pending != null) {
                try {
                    success = pending.handle(item);
                    exception = null;
                } catch (OperationHandleException e) {
                    // An OperationHandleException is thrown on twice in a row, which makes run
                    // schedule a retry. The third time it is recorded and the item counts as
                    // failed; other non-client exceptions follow the same limit below.
                    if (this.retryCount < 2) {
                        this.retryCount++;
                        throw e;
                    }
                    exception = e;
                    success = false;
                } catch (ClientException e2) {
                    // Client errors are rethrown for retry up to 50 times before the item is given
                    // up.
                    if (this.clientErrorCount < 50) {
                        this.clientErrorCount++;
                        throw e2;
                    }
                    exception = e2;
                    success = false;
                } catch (Exception e3) {
                    if (this.otherErrorCount < 2) {
                        this.otherErrorCount++;
                        throw e3;
                    }
                    exception = e3;
                    success = false;
                }
                // The waiting operation leaves the registry whether the handler succeeded or its
                // failure was recorded; the sign of the key follows the operation's class.
                if (isPending) {
                    if (pending instanceof SendMessageTask) {
                        registry.pending.remove(Integer.valueOf(item.requestSeq * -1));
                    } else {
                        registry.pending.remove(Integer.valueOf(item.requestSeq));
                    }
                }
                if (success) {
                    // Only successful items reach the listeners.
                    this.owner.operationDispatcher.enqueue(item);
                }
                if (exception != null && isPending && pending != null) {
                    // The recorded failure is handed to the waiting operation while holding its
                    // monitor.
                    synchronized (pending) {
                        ((AsyncOperation) pending).setError(exception);
                    }
                }
            }
            // Reaching this point means the item is finished, so all counters restart and the next
            // failure backs off from 5000 ms.
            this.retryCount = 0;
            this.clientErrorCount = 0;
            this.otherErrorCount = 0;
            if (this.owner.remote != null) {
                this.owner.remote.onProcessed(item);
            }
            this.handledRevision = Math.max(this.handledRevision, timestamp);
            return timestamp;
        } catch (Exception e32) {
            if (this.owner.remote != null) {
                this.owner.remote.onFailed(item, ErrorCode.ETC_ERROR);
            }
            // Wrapped and rethrown so that run schedules a retry; pendingItem still holds this
            // item.
            throw new Exception("failed handleOperation.", e32);
        }
    }
}

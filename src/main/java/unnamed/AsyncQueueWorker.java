/*
 * Runs submitted items in the background one drain at a time and reports each outcome through
 * subclass hooks. submit stores items via offerItem under the queue lock and schedules
 * DrainRunnable. The drainer runs process on the callback executor through ProcessRunnable, and
 * outcomes reach onSuccess, onFailure or onDiscard there through CallbackRunnable. The queue is
 * shared with DrainRunnable and is accessed only while synchronized on it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;

public abstract class AsyncQueueWorker {

    private final DrainRunnable drainer;
    private final Executor executor;
    final String name;
    final List queue;
    /**
     * Set by the submit call that schedules a drain and cleared in DrainRunnable's finally block,
     * so at most one drain is scheduled at a time.
     */
    final AtomicBoolean running;
    private Executor callbackExecutor;

    public AsyncQueueWorker() {
        AsyncQueueWorker.class.getSimpleName();
        String name;
        name = "";
        queue = new ArrayList();
        this.name = name;
        running = new AtomicBoolean();
        drainer = new DrainRunnable(this);
        executor = ExecutorFactory.createSingleThreadExecutor();
    }

    public final boolean submit(Object object) {
        int queueSize;
        boolean flag;
        synchronized (queue) {
            flag = offerItem(queue, object);
            queueSize = queue.size();
        }
        if (queueSize > 0) {
            // If a drain is already active and the item was accepted, an in-flight item that
            // differs from it is cancelled and sent to onDiscard.
            if (running.compareAndSet(false, true)) {
                executor.execute(drainer);
            } else if (flag) {
                drainer.offerIfChanged(object);
            }
        }

        return flag;
    }

    protected abstract boolean offerItem(List list, Object obj);

    protected abstract Object pollItem(List list);

    protected abstract Object process(Object obj);

    protected abstract void onSuccess(Object obj1, Object obj2);

    protected abstract void onFailure(Object obj);

    protected void onDiscard(Object object) {
    }

    /**
     * If scheduling throws, the failure is stored in the slot so the drainer waiting on it still
     * wakes up.
     */
    final void dispatch(Object obj, ResultSlot resultslot) {
        try {
            getCallbackExecutor().execute(new ProcessRunnable(this, obj,
                    resultslot));
        } catch (Throwable throwable) {
            resultslot.setFailure(throwable);
        }
    }

    final boolean hasPending() {
        synchronized (queue) {
            return queue.size() > 0;
        }
    }

    private Executor getCallbackExecutor() {
        if (callbackExecutor == null) {
            callbackExecutor = ExecutorFactory.createCachedThreadPool();
            (new StringBuilder()).append(name).append(".callback");
        }
        return callbackExecutor;
    }

    final void notifyCancelled(Object obj) {
        getCallbackExecutor().execute(new CallbackRunnable(this, obj, null, null, true));
    }

    final void notifyResult(Object obj, Object obj1, Throwable throwable) {
        getCallbackExecutor().execute(new CallbackRunnable(this, obj, obj1, throwable, false));
    }
}

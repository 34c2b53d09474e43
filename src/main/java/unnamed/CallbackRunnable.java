/*
 * Delivers one finished or discarded item to the worker's hooks on the callback executor.
 * Cancelled items go to onDiscard, items with a failure go to onFailure, which receives only the
 * item, and the rest go to onSuccess with their result.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    CallbackRunnable(AsyncQueueWorker asyncqueueworker, Object obj,
            Object obj1, Throwable throwable, boolean flag) {
        context = asyncqueueworker;
        item = obj;
        result = obj1;
        failure = throwable;
        cancelled = flag;
    }

    /**
     * Exceptions from each hook are swallowed so they never escape into the executor's thread.
     */
    public final void run() {
        if (cancelled) {
            try {
                context.onDiscard(item);
            } catch (Throwable throwable1) {
            }
        } else {
            if (failure != null) {
                try {
                    context.onFailure(item);
                } catch (Throwable throwable) {
                }
            } else {
                try {
                    context.onSuccess(item, result);
                } catch (Throwable throwable2) {
                }
            }
        }
    }

    final AsyncQueueWorker context;
    private final Object item;
    private final Object result;
    private final Throwable failure;
    private final boolean cancelled;
}

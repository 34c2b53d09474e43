/*
 * Drains the worker's queue one item at a time and reports only the last item it processed. Each
 * polled item gets a new ResultSlot and is dispatched, and the drain blocks on that slot.
 * offerIfChanged, called from submit on another thread, can cancel the slot so the drain moves on
 * to a newer item.
 */
package unnamed;

final class DrainRunnable implements Runnable {

    /**
     * Cancels the in-flight item only if it differs from the offered one and its slot is still
     * open, then sends it to onDiscard.
     */
    public final boolean offerIfChanged(Object obj) {
        ResultSlot resultslot = currentSlot;
        if (resultslot != null) {
            Object obj1 = resultslot.item;
            if (obj1 != null && !obj1.equals(obj) && resultslot.setCancelled()) {
                context.notifyCancelled(obj1);
                return true;
            }
        }
        return false;
    }

    final AsyncQueueWorker context;
    private ResultSlot currentSlot;

    DrainRunnable(AsyncQueueWorker asyncqueueworker) {
        context = asyncqueueworker;
    }

    public final void run() {
        boolean shouldContinue;
        Object obj1;
        Object obj2 = null;
        Object obj3 = null;
        try {
            do {
                synchronized (context.queue) {
                    obj1 = context.pollItem(context.queue);
                }
                if (obj1 != null) {
                    currentSlot = new ResultSlot(context, obj1);
                    context.dispatch(obj1, currentSlot);
                    try {
                        currentSlot.awaitDone();
                        if (currentSlot.done && !currentSlot.cancelledFlag) {
                            obj3 = currentSlot.value;
                            obj2 = currentSlot.failure;
                            // obj3 and obj2 are reported only if nothing else is waiting;
                            // otherwise the loop polls again and overwrites them without any
                            // notification.
                            shouldContinue = context.hasPending();
                            continue;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    // cancelled or interrupted: drop the result and look for the next item
                    obj2 = null;
                    obj3 = null;
                    // After a cancel the loop polls again; an empty queue then ends it with obj1
                    // null, so nothing is reported.
                    shouldContinue = true;
                } else {
                    shouldContinue = false;
                }
            } while (shouldContinue);
            if (obj1 != null) {
                context.notifyResult(obj1, obj3, ((Throwable) (obj2)));
            }
        } finally {
            context.running.set(false);
        }
    }
}

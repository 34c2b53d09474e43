/*
 * Runs the worker's process for one item on the callback executor and stores its result or thrown
 * failure in the slot. A slot that was already cancelled ignores both.
 */
package unnamed;

final class ProcessRunnable implements Runnable {

    final AsyncQueueWorker context;
    final Object item;
    final ResultSlot slot;

    ProcessRunnable(AsyncQueueWorker asyncqueueworker, Object obj,
            ResultSlot resultslot) {
        context = asyncqueueworker;
        item = obj;
        slot = resultslot;
    }

    public final void run() {
        try {
            Object obj = context.process(item);
            slot.setValue(obj);
        } catch (Throwable throwable) {
            slot.setFailure(throwable);
        }
    }
}

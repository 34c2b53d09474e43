/*
 * Hands one LoadTask's outcome to its DrawableFactory; LoadTask posts it to the queue's handler,
 * so delivery runs on that handler's thread.
 */
package jp.quatenex.toybox.drawablefactory;

final class DeliverTask implements Runnable {
    DeliverTask(LoadTask loadtask) {
        task = loadtask;
    }

    @Override
    public final void run() {
        // Shares the task's monitor with LoadTask.cancel; marking the task cancelled here makes a
        // later cancel return early, so that cancel cannot recycle a result already delivered.
        synchronized (task) {
            if (task.cancelled) {
                task.releaseResult();
                return;
            }
            task.cancelled = true;
        }
        task.queue.tasks.remove(task.key);

        if (task.result != null) {
            task.queue.factory.deliver(task.url, task.key, task.result);
        } else if (task.error != null) {
            task.queue.factory.deliverError(task.key, task.error);
        }
        // Drops the reference so the task no longer holds the bitmap.
        task.result = null;
    }

    final LoadTask task;
}

/*
 * Queued by ConnectionStateChecker.stop: clears lastRequestTime and scheduled and cancels and
 * drops both the check task and the Timer, so the next scheduleStateCheck starts afresh; it does
 * nothing when both are already null.
 */
package unnamed;

final class StopTimersTask implements Runnable {
    final ConnectionStateChecker checker;

    StopTimersTask(ConnectionStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        if (checker.checkTask != null || checker.timer != null) {
            synchronized (this) {
                checker.lastRequestTime = 0;
                checker.scheduled = false;
                if (checker.checkTask != null) {
                    checker.checkTask.cancel();
                    checker.checkTask = null;
                }
                if (checker.timer != null) {
                    checker.timer.cancel();
                    checker.timer = null;
                }
            }
        }
    }
}

/*
 * Executor task queued by setState that runs scheduleStateCheck on the singleton checker.
 */
package unnamed;

final class StateUpdateTask implements Runnable {
    final ConnectionStateChecker checker;

    StateUpdateTask(ConnectionStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        ConnectionStateChecker.instance.scheduleStateCheck();
    }
}

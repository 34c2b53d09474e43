/*
 * Timer task that runs checkConnectionState on the singleton at each tick of the
 * ConnectionStateChecker timer.
 */
package unnamed;

import java.util.TimerTask;

public final class StateCheckTask extends TimerTask {

    final ConnectionStateChecker checker;

    public StateCheckTask(ConnectionStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        ConnectionStateChecker.instance.checkConnectionState();
    }
}

/*
 * Runs for each send-ping alarm and asks the singleton heartbeat checker whether to ping now or
 * reschedule.
 */
package unnamed;

import jp.quatenex.line.android.util.SafeRunnable;

final class CheckConnectionTask extends SafeRunnable {
    final SendPingReceiver receiver;

    CheckConnectionTask(SendPingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void doWork() {
        SpdyHeartbeatChecker.getInstance().sendHeartbeat();
    }
}

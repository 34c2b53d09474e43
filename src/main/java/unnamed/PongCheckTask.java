/*
 * Runs 10 s after a ping: when pending pings reach the timeout count it reports a ping timeout;
 * otherwise, if any are pending, it pings again and logs a missed pong.
 */
package unnamed;

import jp.quatenex.line.android.util.SafeRunnable;

final class PongCheckTask extends SafeRunnable {
    final CheckAlarmReceiver receiver;

    PongCheckTask(CheckAlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void doWork() {
        final SpdyHeartbeatChecker heartbeat = SpdyHeartbeatChecker.getInstance();
        final int size = receiver.heartbeat.pendingPings.size();
        if (size >= receiver.heartbeat.getTimeout()) {
            receiver.heartbeat.onPingTimeout();
        } else if (size > 0) {
            heartbeat.sendHeartbeat();
            Analytics.createEvent(StatKey.Net_Ping_Not_Received_Pong.getCode());
        }
    }
}

/*
 * Network listener for the heartbeat: a disconnect clears the send and receive times and stops
 * pinging; a reconnect clears them, takes the current foreground state and restarts.
 */
package unnamed;

import jp.quatenex.line.android.common.ForegroundMonitor;

final class HeartbeatEventListener implements NetworkListener {
    final SpdyHeartbeatChecker heartbeat;

    HeartbeatEventListener(SpdyHeartbeatChecker heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public final void onDisconnected() {
        heartbeat.lastSendTime = 0;
        heartbeat.lastReceiveTime = 0;
        heartbeat.stop();
    }

    @Override
    public final void onConnected() {
        heartbeat.lastSendTime = 0;
        heartbeat.lastReceiveTime = 0;
        heartbeat.enabled = ForegroundMonitor.getInstance().isResumed();
        heartbeat.restart();
    }
}

/*
 * Resume listener: marks the heartbeat as foreground and restarts it so the ping interval is
 * recomputed.
 */
package unnamed;

final class EnableHeartbeatTask implements Runnable {
    final SpdyHeartbeatChecker heartbeat;

    EnableHeartbeatTask(SpdyHeartbeatChecker heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public final void run() {
        heartbeat.enabled = true;
        heartbeat.restart();
    }
}

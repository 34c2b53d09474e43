/*
 * Pause listener: marks the heartbeat as background, then restarts it when GCM is enabled,
 * otherwise stops it.
 */
package unnamed;

final class DisableHeartbeatTask implements Runnable {
    final SpdyHeartbeatChecker heartbeat;

    DisableHeartbeatTask(SpdyHeartbeatChecker heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public final void run() {
        heartbeat.enabled = false;
        if (PingSettings.isGcmEnabled())
            heartbeat.restart();
        else
            heartbeat.stop();
    }
}

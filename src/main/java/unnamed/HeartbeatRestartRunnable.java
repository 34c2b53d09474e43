/*
 * On resume, stops the watchdog and starts it again, so the alarm deadline counts from now.
 */
package unnamed;

final class HeartbeatRestartRunnable implements Runnable {
    final SpdyPingReceiveWatchdog owner;

    HeartbeatRestartRunnable(SpdyPingReceiveWatchdog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stop();
        owner.start();
    }
}

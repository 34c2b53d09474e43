/*
 * On pause, stops the watchdog and starts it again, which re-registers the receiver and pushes the
 * alarm deadline forward.
 */
package unnamed;

final class HeartbeatResetRunnable implements Runnable {
    final SpdyPingReceiveWatchdog owner;

    HeartbeatResetRunnable(SpdyPingReceiveWatchdog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stop();
        owner.start();
    }
}

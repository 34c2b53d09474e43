package unnamed;

/**
 * Resume listener: re-registers the receiver and re-arms the alarm from now.
 */
final class HeartbeatRestartRunnable implements Runnable {
    final SpdyHeartbeatChecker2 owner;

    HeartbeatRestartRunnable(SpdyHeartbeatChecker2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stop();
        owner.start();
    }
}

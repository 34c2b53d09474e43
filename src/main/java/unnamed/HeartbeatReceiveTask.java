/*
 * Closes every cached session, then stops the watchdog, which cancels its alarm and unregisters
 * its receiver, so nothing fires until it is started again.
 */
package unnamed;

final class HeartbeatReceiveTask implements Runnable {

    final HeartbeatReceiver receiver;

    HeartbeatReceiveTask(HeartbeatReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ConnectionCache.getInstance().closeAllSessions();
        receiver.owner.stop();
    }
}

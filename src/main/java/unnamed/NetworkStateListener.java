/*
 * Restarts processing when the network comes back by calling fetch, which does nothing if no work
 * is queued; disconnects are ignored.
 */
package unnamed;

final class NetworkStateListener implements NetworkListener {
    final OperationQueueManager owner;

    NetworkStateListener(OperationQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onConnected() {
        this.owner.fetch();
    }
}

/*
 * Posts the tracker's connect task whenever the monitor reports a connection. Disconnect reports
 * are ignored here, so the switch to background comes from the delayed session-closed path.
 */
package unnamed;

final class NetworkChangeListener implements NetworkListener {
    final NetworkPowerTracker owner;

    NetworkChangeListener(NetworkPowerTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected() {
        owner.handler.post(owner.connectedTask);
    }

    @Override
    public final void onDisconnected() {
    }
}

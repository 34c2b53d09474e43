/*
 * On every session status change, cancels any pending disconnect task. Connected posts the connect
 * task at once. Closed schedules the disconnect after NET_BACKGROUND_TIME, so a reconnect within
 * 7000 ms keeps the tracker in the foreground.
 */
package unnamed;

final class ConnectionStateListener implements SessionStatusListener {
    final NetworkPowerTracker owner;

    ConnectionStateListener(NetworkPowerTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatusChanged(SessionStatus prev, SessionStatus current) {
        owner.handler.removeCallbacks(owner.disconnectedTask);
        if (current == SessionStatus.Connected) {
            owner.handler.post(owner.connectedTask);
        } else if (current == SessionStatus.Closed) {
            owner.handler.postDelayed(owner.disconnectedTask, NetworkPowerTracker.NET_BACKGROUND_TIME);
        }
    }
}

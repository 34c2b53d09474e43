/*
 * Forwards a client's close to its manager's unregister, keyed by the client's address.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakDisconnectListener implements ClientCloseListener {

    /**
     * Held weakly so the listener does not keep the manager alive; once the manager has been
     * collected, a close is ignored.
     */
    private final WeakReference<ConnectionManager> ownerRef;

    public WeakDisconnectListener(ConnectionManager owner) {
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void onClose(GattClient client) {
        String address = client.getAddress();
        String logTag = ConnectionManager.logTag;
        ConnectionManager owner = ownerRef.get();

        if (owner != null) {
            owner.unregister(address);
        }
    }
}

/*
 * Reports that a connection has closed. It captures the listener, callback and owning client when
 * constructed, and on run tells the listener before the callback.
 */
package unnamed;

final class CloseNotifier implements Runnable {
    private final GattConnectionCallback callback;
    private final ClientCloseListener listener;
    private GattClient client;
    
    public CloseNotifier(final GattConnection connection) {
        callback = connection.getCallback();
        listener = connection.getListener();
        // getOwner reads a weak reference, so client may already be null here and is passed on as
        // null.
        client = connection.getOwner();
    }
    
    @Override
    public final void run() {
        if (listener != null) {
            listener.onClose(client);
        }
        if (callback != null) {
            callback.onConnectionClosed(client);
        }
        // Clears the client reference so the runnable no longer holds the client once it has run.
        client = null;
    }
}

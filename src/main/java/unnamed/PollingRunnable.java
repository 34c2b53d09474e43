/*
 * Handler runnable that calls poll on a client it holds weakly, so a scheduled poll does not keep
 * the client alive. It does nothing once the client is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class PollingRunnable implements Runnable {
    private final WeakReference clientRef;
    
    public PollingRunnable(final PollingGattClient instance) {
        clientRef = new WeakReference(instance);
    }
    
    @Override
    public final void run() {
        final PollingGattClient instance = (PollingGattClient) clientRef.get();
        if (instance == null) {
            return;
        }
        instance.poll();
    }
}

/*
 * Runnable that GattConnection.postError puts at the front of the handler queue. It pairs the user
 * callback with the ConnectionError being reported.
 */
package unnamed;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;

final class ErrorNotifier implements Runnable {
    private final GattConnectionCallback callback;
    private final ConnectionError error;
    
    public ErrorNotifier(final GattConnectionCallback callback, final ConnectionError error) {
        this.callback = callback;
        this.error = error;
    }
    
    @Override
    public final void run() {
    
    }
}

package unnamed;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;

/**
 * Queued at the front of the handler by GattConnection.postError, with the callback and error
 * fixed at that moment.
 */
final class ErrorNotifier implements Runnable {
    private final ConnectionCallback2 callback;
    private final ConnectionError error;
    
    public ErrorNotifier(final ConnectionCallback2 callback, final ConnectionError error) {
        this.callback = callback;
        this.error = error;
    }
    
    @Override
    public final void run() {
    
    }
}

/*
 * Holds the per-connection state: address, context, the waiter used to block tasks until callbacks
 * arrive, the state code and the gatt. Its one handler runs every posted task in order. post
 * appends to the queue, while postAtFrontOfQueue and postError jump ahead of it. Tasks, callbacks
 * and ReleaseTask coordinate through lock and pending, clearing pending under the lock before
 * releasing it.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;
import com.linecorp.android.offlinelink.ble.util.HandlerFactory;

import java.lang.ref.WeakReference;

/** 
 * Connection state shared by the client, its tasks and its callback.
 * The owning client is held weakly.
 */ 

public final class GattConnection {
    private final String address;
    private final Context context;
    private final GattLogger logger;
    
    private final OperationLatch waiter;
    private final Handler handler;
    private final GattConnectionCallback callback;
    /**
     * A weak reference, so the connection does not keep its client alive.
     */
    private final WeakReference ownerRef;
    
    /**
     * Guards the read-and-clear of pending in every task's finally block and in ReleaseTask.
     */
    final Object lock = new Object();
    /**
     * volatile so a change by one thread is visible to the handler thread.
     */
    volatile RecoveryHold pending = null;
   
    // 1 = initial, 3 = connected, 4 = disconnected while closing, 5 = closing
    private int state = 1;
   
    private BluetoothGatt gatt;
    private ClientCloseListener listener;
    private boolean resetCacheFlag = false;
    
    public GattConnection(final Context context, final String address, 
            final GattClient owner, final GattConnectionCallback callback,
            final GattLogger logger) {
            
        this.context  = context;
        this.address  = address;
        this.callback = callback;
        this.waiter   = new OperationLatch();
        this.logger   = logger;
        // One handler per connection, named after the client tag; all queued tasks run on it one
        // at a time.
        this.handler  = HandlerFactory.createHandler(GattClient.TAG);
        ownerRef = new WeakReference(owner);
    }
    
    public final GattClient getOwner() {
        return (GattClient) ownerRef.get();
    }
    
    public final Context getContext() {
        return context;
    }
    
    public final GattLogger getLogger() {
        return logger;
    }
    
    public final Handler getHandler() {
        return handler;
    }

    public final String getAddress() {
        return address;
    }
    
    public final OperationLatch getWaiter() {
        return waiter;
    }
    
    public final GattConnectionCallback getCallback() {
        return callback;
    }
    
    public final ClientCloseListener getListener() {
        return listener;
    }
    
    public final void setListener(final ClientCloseListener listener) {
        this.listener = listener;
    }
    
    public final void post(final Runnable action) {
        handler.post(action);
    }
    
    public final void postDelayed(final Runnable action, final long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }
    
    /**
     * Each front insert goes ahead of earlier ones, so the last one posted runs first.
     */
    public final void postAtFrontOfQueue(final Runnable action) {
        handler.postAtFrontOfQueue(action);
    }
    
    /**
     * Errors go to the front, ahead of queued operations; a later postAtFrontOfQueue still
     * overtakes them.
     */
    public final void postError(final ConnectionError error) {
        handler.postAtFrontOfQueue(new ErrorNotifier(callback, error));
    }
    
    public final int getState() {
        return state;
    }
    
    public final void setState(final int state) {
        this.state = state;
    }

    public final BluetoothGatt getGatt() {
        return gatt;
    }
    
    /** Refreshes the device's cached GATT services once when a reset was asked for. */
    public final void checkResetCacheFlag() {
        if (resetCacheFlag && gatt != null) {
            // The flag is cleared before the call, so a failed refresh is not retried.
            resetCacheFlag = false;
            try {
                // Calls refresh through reflection; any exception is ignored.
                gatt.getClass().getMethod("refresh").invoke(gatt);
            } catch (Exception ignore) {
            }
        }
    }

    public final void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }
}

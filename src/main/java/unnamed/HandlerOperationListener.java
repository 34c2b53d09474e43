/*
 * Listener base that moves each dispatched item from the dispatcher's thread onto the given
 * Handler's thread, where subclasses receive it through onOperation.
 */
package unnamed;

import android.os.Handler;

public abstract class HandlerOperationListener implements EventListener {
    private final Handler handler;

    public HandlerOperationListener(Handler handler) {
        this.handler = handler;
    }

    public abstract void onOperation(BadgeItem operation);

    @Override
    public final void onEvent(BadgeItem operation) {
        this.handler.post(new HandlerOperationTask(this, operation));
    }
}

/*
 * Location callback for one search. It turns a timeout or a missing provider into a ShakeException
 * for the search listener, and on the first fix it stores the location in the manager and starts
 * the server session.
 */
package jp.quatenex.line.android.activity.shake;

import android.location.Location;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.service.LocationCallback;

final class ShakeOneShotLocationListener implements LocationCallback {
    final ShakeLocationTask task;
    /**
     * Guards startSession, so later fixes sent to this callback still update the location but
     * never start a second session.
     */
    private AtomicBoolean sessionStarted;

    ShakeOneShotLocationListener(ShakeLocationTask shakeLocationTask) {
        this.task = shakeLocationTask;
        this.sessionStarted = new AtomicBoolean(false);
    }

    @Override
    public final void onTimeout() {
        if (this.task.listener != null) {
            this.task.listener.onError(new ShakeException(ShakeErrorType.TIMEOUT_SEARCH_LOCATION));
        }
    }

    @Override
    public final void onProviderUnavailable() {
        if (this.task.listener != null) {
            this.task.listener.onError(new ShakeException(ShakeErrorType.LOCATION_PROVIDER_NOT_AVAILABLE));
        }
    }

    @Override
    public final void onLocation(Location location) {
        this.task.manager.setLocation(location);
        if (this.sessionStarted.compareAndSet(false, true)) {
            this.task.manager.startSession(this.task.listener);
        }
    }
}

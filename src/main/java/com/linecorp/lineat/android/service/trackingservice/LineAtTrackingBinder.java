/*
 * Serves the tracking service's binder calls by routing them to static operations and to the
 * owning LineAtTrackingService instance. startTracking and awaitSubscription only clear stored
 * values and do not wait. trackRegistration, trackLogin and setMid each block in
 * service.awaitInitialized() before acting, so they are not carried out before initialization.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.os.RemoteException;

final class LineAtTrackingBinder extends TrackingServiceStub {
    /**
     * The owning service, used for listener registration and for the initialization wait.
     */
    final LineAtTrackingService service;

    LineAtTrackingBinder(LineAtTrackingService service) {
        this.service = service;
    }

    @Override
    public final void startTracking() throws RemoteException {
        LineAtTrackingService.clearMid();
    }

    @Override
    public final void awaitSubscription() throws RemoteException {
        LineAtTrackingService.clearLastSelectedMid();
    }

    @Override
    public final void subscribeTrackingEvents() throws RemoteException {
        service.registerListeners();
    }

    @Override
    public final void trackRegistration() throws RemoteException {
        service.awaitInitialized();

        LineAtTrackingService.trackRegistration();
    }

    @Override
    public final void trackLogin() throws RemoteException {
        service.awaitInitialized();

        LineAtTrackingService.trackLogin();
    }

    @Override
    public final void setMid(String mid) throws RemoteException {
        service.awaitInitialized();

        LineAtTrackingService.setMid(mid);
    }
}

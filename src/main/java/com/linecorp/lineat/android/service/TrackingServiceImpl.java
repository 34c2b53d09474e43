/*
 * Service-side implementation of the binder calls, each delegating to LineAtTrackingService.
 * sendPendingEvents restarts the settings load. pauseTracking, resumeTracking, endSession and
 * trackMid first wait up to 10 s for that load, so they normally run after the loaded mids are
 * applied. startSession and stopSession do not wait.
 */
package com.linecorp.lineat.android.service;

final class TrackingServiceImpl extends TrackingServiceStub {

    final LineAtTrackingService service;

    TrackingServiceImpl(LineAtTrackingService service) {
        this.service = service;
    }

    public final void startSession() {
        LineAtTrackingService.startTracking();
    }

    public final void stopSession() {
        LineAtTrackingService.stopTracking();
    }

    public final void sendPendingEvents() {
        service.fetchMids();
    }

    public final void pauseTracking() {
        service.waitForLatch();
        LineAtTrackingService.resumeTracking();
    }

    public final void resumeTracking() {
        service.waitForLatch();
        LineAtTrackingService.pauseTracking();
    }

    public final void endSession() {
        service.waitForLatch();
        LineAtTrackingService.sendPendingEvents();
    }

    public final void trackMid(String mid) {
        service.waitForLatch();
        LineAtTrackingService.setMid(mid);
    }
}

/*
 * Binder that the service returns from onBind. It forwards each call to the service's static
 * tracking methods. Session, user-id and event calls first wait through awaitInitialized, so the
 * stored MIDs are applied before them. The clear calls and registerListeners skip the wait.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.os.RemoteException;

import java.util.Map;

final class LocalBinder extends LineAtTrackingServiceStub {
	final LineAtTrackingService service;

	LocalBinder(LineAtTrackingService service) {
		this.service = service;
	}

	@Override
	public final void clearMid() throws RemoteException {
		LineAtTrackingService.clearMid();
	}

	@Override
	public final void clearLastSelectedMid() throws RemoteException {
		LineAtTrackingService.clearLastSelectedMid();
	}

	@Override
	public final void registerListeners() throws RemoteException {
		service.registerListeners();
	}

	@Override
	public final void stopSession() throws RemoteException {
		// The result is ignored. After at most 10 seconds the call proceeds, even if the
		// preference reads have not finished.
		service.awaitInitialized();
		LineAtTrackingService.stopSession();
	}

	@Override
	public final void startSession() throws RemoteException {
		service.awaitInitialized();
		LineAtTrackingService.startSession();
	}

	@Override
	public final void setUserId(String id) throws RemoteException {
		service.awaitInitialized();
		LineAtTrackingService.setUserId(id);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void logEvent(String eventName, Map values) throws RemoteException {
		service.awaitInitialized();
		LineAtTrackingService.logEvent(eventName, values);
	}
}

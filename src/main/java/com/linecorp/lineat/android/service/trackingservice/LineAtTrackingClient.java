/*
 * Client side of the tracking service binding. bind() asks the platform to bind, and the two
 * connection callbacks post tasks to the main thread that set or null service and release
 * connectedLatch. Each public call waits on that latch, then forwards through the binder.
 * connectedLatch starts at one and is never replaced, so an instance connects only once. After a
 * disconnect, calls fail with RemoteException instead of waiting for a reconnect. unbind() is also
 * posted to the main thread, so it runs in order with the connect and disconnect tasks.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.common.AppContextProvider;
import unnamed.ProfileModel;
import unnamed.ServiceLocator;
import unnamed.TrackingEvent;
import unnamed.WrapperException;

/**
 * LineAT internal log client
 * 
 */
public final class LineAtTrackingClient implements ServiceConnection {
	/**
	 * Written only by the posted main-thread tasks. It is null before the connection arrives and
	 * after a disconnect.
	 */
	ILineAtTrackingService service;
	
	/**
	 * Set when an unbind is requested before the connection arrives, so that ServiceConnectedTask
	 * performs the unbind once it has connected.
	 */
	boolean unbindPending;
	/**
	 * Released by either the connect task or the disconnect task. awaitConnection blocks on it.
	 */
	final CountDownLatch connectedLatch = new CountDownLatch(1);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final long timeoutMillis;

	/**
	 * Returns a connector object using given timeout.
	 * 
	 * @param timeoutMillis
	 *            A timeout value of service connection (in millis). If some operation does not connected during
	 *            specified timeout, throws an exception.
	 */
	private LineAtTrackingClient(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public LineAtTrackingClient() {
		// The default timeout is 1000 × 15 = 15000 ms, that is 15 seconds.
		this(1000L * 15);
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder binder) {
		// Posting to the main looper puts this update on the same thread as UnbindTask and
		// ServiceDisconnectedTask, so the three never run at the same time.
		mainHandler.post(new ServiceConnectedTask(this, binder));
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		mainHandler.post(new ServiceDisconnectedTask(this));
	}

	public final void clearMid() throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		service.clearMid();
	}

	public final void clearLastSelectedMid() throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		service.clearLastSelectedMid();
	}

	public final void registerListeners() throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		service.registerListeners();
	}

	public final void stopSession() throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		service.stopSession();
	}

	public final void startSession() throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		service.startSession();
	}

	public final void setUserId(String id) throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		service.setUserId(id);
	}

	public final void logEvent(TrackingEvent event) throws InterruptedException, RemoteException {
		awaitConnection();
		assert service != null;
		if (event != null) {
			String mid = null;
			try {
				ProfileModel profile = ServiceLocator.getAccountBo().getMainTabItemBo();
				if (profile != null) {
					mid = profile.getMid();
				}
			} catch (WrapperException e) {
			}
			// The event is dropped without error when no main-tab profile MID can be read. This
			// covers a null profile, a null MID, and a WrapperException from the lookup.
			if (mid == null) {
				return;
			}
			event.setBotId(mid);
			Map<String, String> eventData = event.buildParams();
			new StringBuilder("logEvent: [").append(event.getEventName()).append("] = ").append(eventData);
			service.logEvent(event.getEventName(), eventData);
		}
	}

	private void awaitConnection() throws InterruptedException, RemoteException {
		// await returns false on timeout, for example when nothing connects within 15000 ms. A
		// disconnect also releases the latch, and the null check below turns that case into a
		// RemoteException.
		if (!connectedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
			throw new RemoteException("The service connection timed out.");
		}
		if (service == null) {
			throw new RemoteException("Service instance cannot be found.");
		}
	}

	public final void bind() {
		// Clears any unbind request left over from before this bind.
		unbindPending = false;
		LineAtTrackingService.bind(AppContextProvider.getContext(), this);
	}

	public final void unbind() {
		// Deferred to the main thread. UnbindTask decides whether to unbind now or after the
		// connection arrives.
		mainHandler.post(new UnbindTask(this));
	}
}

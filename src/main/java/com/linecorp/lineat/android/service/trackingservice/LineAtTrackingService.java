/*
 * Bound service that initializes the TrackingService library and forwards tracking calls to it. On
 * creation it initializes the library once per process. If that succeeded, it starts reads of the
 * MID and last-selected MID preferences. The two listeners push those values into the library, and
 * each counts down a shared latch of two held in initLatch. LocalBinder waits on that latch
 * through awaitInitialized before session, user-id and event calls, so these normally run after
 * the stored ids are applied. Each static forwarder does nothing when the library is uninitialized
 * or throws.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.linecorp.trackingservice.android.ServerPhase;
import com.linecorp.trackingservice.android.TrackingService;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.line.android.AppConfig;
import unnamed.PreferenceKey;
import unnamed.ReleaseType;
import unnamed.ServiceLocator;

/**
 * This service keeps a valid MID and a bridge instance to tracking log service.
 * 
 */
public class LineAtTrackingService extends Service {
	/**
	 * Static, so a successful init survives re-creation of the service within the same process.
	 */
	private static boolean initialized = false;
	private final LineAtTrackingServiceStub binder = new LocalBinder(this);
	/**
	 * Holds the latch of the current preference-read round. It is null when no round has started
	 * or the last one has finished.
	 */
	AtomicReference<CountDownLatch> initLatch = new AtomicReference<>(null);

	public static void bind(Context context, ServiceConnection connection) {
		context.bindService(new Intent(context, LineAtTrackingService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (!initialized) {
			// A failed init leaves the flag false, so the next onCreate tries again, and no
			// listeners are registered this time.
			initialized = initTracking();
		}
		if (initialized) {
			registerListeners();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	final void registerListeners() {
		// compareAndSet from null lets only one round run at a time. A call made while both reads
		// are still pending does nothing.
		if (initLatch.compareAndSet(null, new CountDownLatch(2))) {
			CountDownLatch latch = initLatch.get();
			ServiceLocator.getPreferenceBo().read(PreferenceKey.MID)
					.subscribe(new MidListener(this, latch));
			ServiceLocator.getPreferenceBo().read(PreferenceKey.LAST_SELECTED_MID)
					.subscribe(new LastSelectedMidListener(this, latch));
		}
	}

	final boolean awaitInitialized() {
		CountDownLatch latch = initLatch.get();
		if (latch == null) {
			// No latch means no read is pending, so there is nothing to wait for.
			return true;
		}
		try {
			latch.await(10, TimeUnit.SECONDS);
			// Waits at most 10 seconds. The result is true only if both listeners counted down, so
			// a timeout or an interrupt yields false.
			return (latch.getCount() <= 0);
		} catch (InterruptedException e) {
			return false;
		}
	}

	private static void ensureInitialized() throws IllegalStateException {
		if (!initialized) {
			throw new IllegalStateException("TrackingService isn't initialized.");
		}
	}

	private boolean initTracking() {
		// Only the RELEASE build type uses the release server phase. Every other type goes to
		// beta.
		ServerPhase serverPhase = AppConfig.releaseType == ReleaseType.RELEASE ? ServerPhase.RELEASE
				: ServerPhase.BETA;
		try {
			TrackingService.init(this, "lineat", serverPhase);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	static void setUserId(String userId) {
		try {
			// Throws when init has not succeeded. The catch below swallows that along with any
			// library failure, so the call becomes a no-op.
			ensureInitialized();
			// The client's user id is passed to the library as a key activity. The library's own
			// user-id slot holds the last-selected MID (see setLastSelectedMid).
			TrackingService.onKeyActivityInvoked(userId);
		} catch (Throwable t) {
		}
	}

	static void startSession() {
		try {
			ensureInitialized();
			TrackingService.onAppResume();
		} catch (Throwable t) {
		}
	}

	static void stopSession() {
		try {
			ensureInitialized();
			TrackingService.onAppPause();
		} catch (Throwable t) {
		}
	}

	static void clearLastSelectedMid() {
		try {
			ensureInitialized();
			TrackingService.clearUserId();
		} catch (Throwable t) {
		}
	}
	
	static void setLastSelectedMid(String mid) {
		try {
			ensureInitialized();
			TrackingService.setUserId(mid);
		} catch (Throwable t) {
		}
	}

	static void clearMid() {
		try {
			ensureInitialized();
			TrackingService.clearMid();
		} catch (Throwable t) {
		}
	}

	static void setMid(String mid) {
		try {
			ensureInitialized();
			TrackingService.setMid(mid);
		} catch (Throwable t) {
		}
	}

	static void logEvent(String eventName, Map<String, String> values) {
		try {
			ensureInitialized();
			TrackingService.logEvent(eventName, values);
		} catch (Throwable t) {
		}
	}
}

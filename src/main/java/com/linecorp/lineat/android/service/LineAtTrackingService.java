/*
 * Bound Android service that wraps the Tracker library. onCreate initializes Tracker once per
 * process and starts loading the MID and LAST_SELECTED_MID settings, whose two listeners share the
 * latch held in pendingLatch. The binder, TrackingServiceImpl, calls the static helpers here, most
 * of them after waitForLatch so that the loaded values are applied first. Each helper checks
 * initialization and drops any Throwable, so failures are silent.
 */
package com.linecorp.lineat.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.line.android.AppConfig;
import unnamed.AppContext;
import unnamed.BuildStage;
import unnamed.TrackingEnvironment;
import unnamed.SettingKey;
import unnamed.Tracker;

public class LineAtTrackingService extends Service {

    /**
     * Static, so the flag outlasts re-creation of the service within the process. Once true,
     * initialize is skipped, while a failed attempt is retried on the next onCreate.
     */
    private static boolean initialized = false;
    /**
     * Latch of the settings load in progress, or null when none is running. The listeners set it
     * back to null once both have answered.
     */
    AtomicReference pendingLatch = new AtomicReference(null);
    private final TrackingServiceStub binder = new TrackingServiceImpl(this);

    public static void bind(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, LineAtTrackingService.class), connection, 1);
    }

    public void onCreate() {
        super.onCreate();
        if (!initialized) {
            initialized = initialize();
        }
        if (initialized) {
            fetchMids();
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    final void fetchMids() {
        // compareAndSet lets only one load run at a time, so a call while a latch is pending does
        // nothing. The count of two is one countdown per listener below.
        if (pendingLatch.compareAndSet(null, new CountDownLatch(2))) {
            CountDownLatch countDownLatch = (CountDownLatch) pendingLatch.get();
            AppContext.getInstance().loadSetting(SettingKey.MID).addListener(new MidLatchListener(this, countDownLatch));
            AppContext.getInstance().loadSetting(SettingKey.LAST_SELECTED_MID).addListener(new LastSelectedMidListener(this, countDownLatch));
        }
    }

    // Waits up to 10 seconds for both mids to be loaded; true if nothing is pending anymore.
    final boolean waitForLatch() {
        CountDownLatch countDownLatch = (CountDownLatch) pendingLatch.get();
        if (countDownLatch == null) {
            return true;
        }
        try {
            // A timeout does not throw, so getCount decides the result, and an interrupt gives
            // false. TrackingServiceImpl ignores the result and proceeds either way.
            countDownLatch.await(10, TimeUnit.SECONDS);
            return countDownLatch.getCount() <= 0;
        } catch (InterruptedException ignored) {
        }
        return false;
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("TrackingService isn't initialized.");
        }
    }

    private boolean initialize() {
        // Only a RELEASE build stage selects the RELEASE environment; every other stage uses BETA.
        TrackingEnvironment environment = AppConfig.releaseType == BuildStage.RELEASE ? TrackingEnvironment.RELEASE : TrackingEnvironment.BETA;

        boolean originalValue;
        try {
            Tracker.init(this, "lineat", environment);
            originalValue = true;
        } catch (Throwable th) {
            // Any failure, including an Error, leaves the service uninitialized, so every helper
            // below then throws in checkInitialized and does nothing.
            originalValue = false;
        }
        return originalValue;
    }

    /**
     * Each helper from here on makes exactly one Tracker call after checkInitialized and discards
     * any Throwable, so a caller cannot tell whether it took effect.
     */
    static void setMid(String mid) {
        try {
            checkInitialized();
            Tracker.onKeyActivityInvoked(mid);
        } catch (Throwable ignored) {

        }
    }

    static void sendPendingEvents() {
        try {
            checkInitialized();
            Tracker.onAppPause();
        } catch (Throwable ignored) {

        }
    }

    static void pauseTracking() {
        try {
            checkInitialized();
            Tracker.onAppResume();
        } catch (Throwable ignored) {

        }
    }

    static void resumeTracking() {
        try {
            checkInitialized();
            Tracker.sendDeviceInfo();
        } catch (Throwable ignored) {

        }
    }

    static void stopTracking() {
        try {
            checkInitialized();
            Tracker.clearUserId();
        } catch (Throwable ignored) {

        }
    }

    static void setLastSelectedMid(String mid) {
        try {
            checkInitialized();
            Tracker.setUserId(mid);
        } catch (Throwable ignored) {

        }
    }

    static void startTracking() {
        try {
            checkInitialized();
            Tracker.clearMid();
        } catch (Throwable ignored) {

        }
    }

    static void trackMid(String mid) {
        try {
            checkInitialized();
            Tracker.setMid(mid);
        } catch (Throwable ignored) {

        }
    }

}

/*
 * Obtains a single device location for a LocationCallback. It tries three sources in order: the
 * fused manager if it loaded, then a fresh enough last-known fix, then live updates from the
 * enabled GPS and network providers. requestLocation first calls stop to tear down any earlier
 * attempt, then picks a path. onLocationResult delivers a result, cancels the timer and counts
 * misses, stopping after maxFailures misses. Package-private fields such as timer, listener and
 * timing values are shared with the helper objects this class creates and passes itself to.
 */
package jp.quatenex.line.android.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.dexinterface.location.FusedLocationManagerDexInterface;

import unnamed.FusedLocationManagerDexImpl;

public class BetterLocationManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    long timeoutMillis;
    LocationManager locationManager;
    Location lastLocation;
    boolean useLastKnown = true;
    private long maxAgeMillis = TimeUnit.MINUTES.toMillis(5);
    private long initialDelay = 0L;
    long updateIntervalMillis = TimeUnit.SECONDS.toMillis(1);
    long lastUpdateTime;
    long restartIntervalMillis = TimeUnit.SECONDS.toMillis(15);
    private int failedAttempts;
    float minDistance;
    LocationListener gpsListener;
    private LocationListener networkListener;
    private Timer timer;
    private int maxFailures = 2;
    FusedLocationManagerDexInterface fusedManager;
    /**
     * The fused manager is kept only if it constructs and initialize returns true. A null context,
     * a false return or any exception leaves it null, so requests fall back to LocationManager.
     */
    public BetterLocationManager(LocationManager locationManager, Context context) {
        this.locationManager = locationManager;

        FusedLocationManagerDexImpl impl = null;

        if(context != null){
            try{
                impl = new FusedLocationManagerDexImpl();
                if(!impl.initialize(context.getApplicationContext())){
                    impl = null;
                }
            } catch(Exception e){
                Log.w("BetterLocationManager", "Failed to load FusedLocationManager...");
                impl = null;
            }
        }

        this.fusedManager = impl;
    }

    /**
     * Skips null or disabled providers and keeps the best fix according to isBetterLocation. It
     * returns null when there is no LocationManager or no provider has a fix.
     */
    private Location findBestLastKnown(List<String> providers) {
        Location bestLocation = null;
        if (locationManager != null) {
            for (String provider : providers) {
                Location location;
                if (provider != null && locationManager.isProviderEnabled(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                    if (!isBetterLocation(bestLocation, location))
                        location = bestLocation;
                } else {
                    location = bestLocation;
                }
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    public final void enableLastKnown() {
        this.useLastKnown = true;
    }

    public final void useSlowRestart() {
        this.restartIntervalMillis = TimeUnit.MINUTES.toMillis(1L);
    }

    /**
     * Resets lastLocation and the miss count for each request. With a null LocationManager nothing
     * is started and the callback is never called. If neither GPS nor network is enabled, only
     * onProviderUnavailable is reported.
     */
    public final void requestLocation(LocationCallback callback) {
        stop();
        lastLocation = null;
        failedAttempts = 0;
        if (locationManager != null) {
            boolean isGpsEnabled = locationManager.isProviderEnabled("gps");
            boolean isNetworkEnabled = locationManager.isProviderEnabled("network");
            if (isGpsEnabled || isNetworkEnabled) {
                // When the fused manager exists, it takes over entirely and the provider listeners
                // here are not registered.
                if(fusedManager != null){
                    fusedManager.start(new FusedLocationStartCallback(this, callback, isGpsEnabled, isNetworkEnabled));
                    return;
                }

                startLocationUpdates(isGpsEnabled, isNetworkEnabled, callback);
            }
            else if (callback != null) {
                callback.onProviderUnavailable();
            }
        }
    }

    final boolean tryUseLocation(Location location, LocationCallback callback) {
        // A fix is usable only if it is younger than maxAgeMillis, which defaults to 5 minutes. A
        // 4-minute-old fix is delivered at once as a successful result, while a 6-minute-old one
        // is rejected.
        boolean usable= (location != null && System.currentTimeMillis() - location.getTime() < maxAgeMillis);
        if (usable) {
            onLocationResult(location, true, callback);
        }
        return usable;
    }

    /**
     * The timer is a daemon Timer firing LocationTimerTask every updateIntervalMillis (1 s by
     * default) after initialDelay. It is created only while restartIntervalMillis is positive.
     */
    final void startPeriodicUpdates(LocationCallback callback) {
        if (this.restartIntervalMillis > 0L) {
            this.lastUpdateTime = 0L;
            this.timer = new Timer(true);
            this.timer.scheduleAtFixedRate(new LocationTimerTask(this, callback), this.initialDelay, this.updateIntervalMillis);
        }
    }

    /**
     * A fresh last-known fix short-circuits everything, so no timer or listener is created.
     * Otherwise the timer starts before the provider listeners are registered.
     */
    final void startLocationUpdates(boolean isGpsEnabled, boolean isNetworkEnabled, LocationCallback callback) {
        // use last known
        if (useLastKnown) {
            List<String> providers = new ArrayList<>();
            providers.add(LocationManager.GPS_PROVIDER);
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.PASSIVE_PROVIDER);
            if (tryUseLocation(findBestLastKnown(providers), callback)) {
                return;
            }
        }
        startPeriodicUpdates(callback);
        if (isGpsEnabled) {
            gpsListener = createListener(callback);
            requestUpdates("gps", this.gpsListener);
        }
        if (isNetworkEnabled) {
            networkListener = createListener(callback);
            requestUpdates("network", this.networkListener);
        }
    }

    private LocationListener createListener(LocationCallback callback) {
        return new ProviderLocationListener(this, callback);
    }

    /**
     * Registration is posted to a Handler on the main Looper, so it runs on the main thread
     * whatever thread called this.
     */
    private void requestUpdates(String provider, LocationListener listener) {
        this.mainHandler.post(new ProviderUpdateRunnable(this, provider, listener));
    }

    /**
     * Does nothing at all when locationManager is null, including not stopping the fused manager.
     * Listeners are nulled after removal, so calling stop twice is harmless.
     */
    public final void stop() {
        if (this.locationManager != null) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (this.networkListener != null) {
                this.locationManager.removeUpdates(this.networkListener);
                this.networkListener = null;
            }
            if (this.gpsListener != null) {
                this.locationManager.removeUpdates(this.gpsListener);
                this.gpsListener = null;
            }
            if(this.fusedManager != null){
                this.fusedManager.stop();
            }
        }
    }

    /**
     * A call with hasLocation false counts as a miss. With maxFailures at 2, the second miss calls
     * stop. The timer is cancelled on every call, and lastLocation is overwritten even with null
     * before the subclass hook and the callback run.
     */
    final void onLocationResult(Location location, boolean hasLocation, LocationCallback callback) {
        Location safeLocation = location;
        if (!hasLocation && maxFailures > 0) {
            failedAttempts += 1;
            if (failedAttempts >= maxFailures) {
                stop();
            }
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        this.lastLocation = safeLocation;
        onLocationChanged(safeLocation);
        if (callback != null) {
            callback.onLocation(safeLocation);
        }
    }

    protected void onLocationChanged(Location location) {

    }

    /**
     * Uses a null-safe check for the new fix and a 5-minute window, then compares accuracy radii,
     * where a smaller value is better. For example, a fix 10 s newer with accuracy 50 against an
     * earlier fix with 30 gives a delta of 20. That returns true only when both fixes come from
     * the same provider. The float difference is truncated to an int, so a 0.5 m improvement
     * counts as 0.
     */
    public final boolean isBetterLocation(Location previousLocation, Location currentLocation) {
        if (currentLocation == null)
            return false;
        if (previousLocation == null)
            return true;
        long timeDelta = currentLocation.getTime() - previousLocation.getTime();
        if (timeDelta > maxAgeMillis)
            return true;
        if (timeDelta < -maxAgeMillis)
            return false;
        int accuracyDelta = (int) (currentLocation.getAccuracy() - previousLocation.getAccuracy());
        boolean isNewer = timeDelta > 0L;
        if (accuracyDelta < 0)
            return true;
        if (isNewer && accuracyDelta <= 0)
            return true;
        if (isNewer && accuracyDelta <= 200) {
            String provider1 = currentLocation.getProvider();
            String provider2 = previousLocation.getProvider();
            if (provider1 == null ? provider2 == null : provider1.equals(provider2))
                return true;
        }
        return false;
    }
}

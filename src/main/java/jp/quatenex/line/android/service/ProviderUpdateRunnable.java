package jp.quatenex.line.android.service;

import android.location.LocationListener;

/**
 * Registers a provider listener on the main thread, at the manager's interval and distance.
 */
final class ProviderUpdateRunnable implements Runnable
{
    final BetterLocationManager manager;
    final String provider;
    final LocationListener listener;

    ProviderUpdateRunnable(BetterLocationManager manager, String provider, LocationListener listener)
    {
        this.manager = manager;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        manager.locationManager.requestLocationUpdates(provider, manager.updateIntervalMillis, manager.minDistance, listener);
    }
}

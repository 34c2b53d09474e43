package jp.quatenex.line.android.service;

import android.location.Location;

import jp.quatenex.line.android.dexinterface.location.FusedLocationManagerDexInterface$OnLocationListener;

/**
 * Fused provider events for one request: its last fix if recent, else updates; when it cannot
 * connect the GPS and network providers take over.
 */
final class FusedLocationStartCallback implements FusedLocationManagerDexInterface$OnLocationListener
{
    final BetterLocationManager manager;
    final LocationCallback callback;
    final boolean isGpsEnabled;
    final boolean isNetworkEnabled;

    FusedLocationStartCallback(BetterLocationManager manager, LocationCallback callback, boolean isGpsEnabled, boolean isNetworkEnabled)
    {
        this.manager = manager;
        this.callback = callback;
        this.isGpsEnabled = isGpsEnabled;
        this.isNetworkEnabled = isNetworkEnabled;
    }

    @Override
    public void onConnected()
    {
        if (manager.useLastKnown && manager.tryUseLocation(manager.fusedManager.getLastLocation(), callback))
            return;
        manager.startPeriodicUpdates(callback);
        manager.fusedManager.setUpdateFrequency(manager.updateIntervalMillis / 1000L, manager.minDistance);
        manager.fusedManager.startUpdates();
    }

    @Override
    public void onConnectionFailed()
    {
        manager.startLocationUpdates(isGpsEnabled, isNetworkEnabled, callback);
    }

    @Override
    public void onDisconnected()
    {
    }

    @Override
    public void onLocationChanged(Location location)
    {
        manager.onLocationResult(location, location != null, callback);
    }
}

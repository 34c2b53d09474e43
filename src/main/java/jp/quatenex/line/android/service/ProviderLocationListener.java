package jp.quatenex.line.android.service;

import android.location.Location;
import android.location.LocationListener;

/**
 * A fix from the GPS or network provider ends the request.
 */
final class ProviderLocationListener implements LocationListener
{
    final BetterLocationManager manager;
    final LocationCallback callback;

    ProviderLocationListener(BetterLocationManager manager, LocationCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        manager.onLocationResult(location, location != null, callback);
    }
}

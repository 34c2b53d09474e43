package jp.quatenex.line.android.service;

import android.location.Location;

/**
 * Result of one BetterLocationManager request.
 */
public interface LocationCallback
{
    void onTimeout();

    void onProviderUnavailable();

    void onLocation(Location location);
}

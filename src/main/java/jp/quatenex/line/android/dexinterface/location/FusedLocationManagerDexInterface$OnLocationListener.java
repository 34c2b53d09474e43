/*
 * Callbacks for connection state changes and location updates from a location provider.
 */
package jp.quatenex.line.android.dexinterface.location;

import android.location.Location;

public interface FusedLocationManagerDexInterface$OnLocationListener
{
    void onConnected();

    void onConnectionFailed();

    void onDisconnected();

    void onLocationChanged(Location location);
}

/*
 * Declares a location provider contract: set up with a Context, set update interval and distance,
 * start with a listener, toggle updates, read the last fix.
 */
package jp.quatenex.line.android.dexinterface.location;

import android.content.Context;
import android.location.Location;

public interface FusedLocationManagerDexInterface
{
    boolean initialize(Context context);

    void setUpdateFrequency(long timeSecond, float distanceMeter);

    void start(FusedLocationManagerDexInterface$OnLocationListener listener);

    void startUpdates();

    void stopUpdates();

    void stop();

    Location getLastLocation();
}

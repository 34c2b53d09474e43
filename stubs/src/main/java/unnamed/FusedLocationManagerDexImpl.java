// Stand-in for the fused-location plugin (it needs Google Play services, which are not available):
// initialize reports failure, so BetterLocationManager uses the GPS and network providers.
package unnamed;

import android.content.Context;
import android.location.Location;

import jp.quatenex.line.android.dexinterface.location.FusedLocationManagerDexInterface;
import jp.quatenex.line.android.dexinterface.location.FusedLocationManagerDexInterface$OnLocationListener;

public final class FusedLocationManagerDexImpl implements FusedLocationManagerDexInterface
{
    @Override
    public boolean initialize(Context context)
    {
        return false;
    }

    @Override
    public void setUpdateFrequency(long timeSecond, float distanceMeter)
    {
    }

    @Override
    public void start(FusedLocationManagerDexInterface$OnLocationListener listener)
    {
    }

    @Override
    public void startUpdates()
    {
    }

    @Override
    public void stopUpdates()
    {
    }

    @Override
    public void stop()
    {
    }

    @Override
    public Location getLastLocation()
    {
        return null;
    }
}

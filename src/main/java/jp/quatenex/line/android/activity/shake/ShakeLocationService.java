/*
 * Location manager subclass owned by the search manager. Each location change it receives becomes
 * the manager's current location, stamped with the current time so that ShakeLocationTask and
 * refreshLocation can judge its age.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import jp.quatenex.line.android.service.BetterLocationManager;

final class ShakeLocationService extends BetterLocationManager {
    final ShakeSearchManager manager;

    ShakeLocationService(ShakeSearchManager shakeSearchManager, LocationManager locationManager, Context context) {
        super(locationManager, context);
        this.manager = shakeSearchManager;
    }

    @Override
    protected final void onLocationChanged(Location location) {
        this.manager.location = location;
        this.manager.locationTime = System.currentTimeMillis();
    }
}

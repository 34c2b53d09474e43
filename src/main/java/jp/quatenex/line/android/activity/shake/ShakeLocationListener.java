/*
 * Location callback for background refreshes. It stores each fix in the manager along with the
 * time, and it ignores timeouts and an unavailable provider because it has no search listener to
 * report to.
 */
package jp.quatenex.line.android.activity.shake;

import android.location.Location;

import jp.quatenex.line.android.service.LocationCallback;

final class ShakeLocationListener implements LocationCallback {
    final ShakeSearchManager manager;

    ShakeLocationListener(ShakeSearchManager shakeSearchManager) {
        this.manager = shakeSearchManager;
    }

    @Override
    public final void onTimeout() {
    }

    @Override
    public final void onProviderUnavailable() {
    }

    @Override
    public final void onLocation(Location location) {
        this.manager.setLocation(location);
    }
}

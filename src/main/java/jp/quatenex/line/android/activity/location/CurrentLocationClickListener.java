/*
 * On click, hides the keyboard, shows a progress indicator and starts a ReverseGeocodeTask for the
 * map's camera target. The resolved address reaches SelectLocationActivity.onAddressResolved.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

final class CurrentLocationClickListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    CurrentLocationClickListener(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideKeyboard();
        this.activity.showProgress(2131166909);
        // The coordinate resolved here is the camera target, not a device location fix.
        new ReverseGeocodeTask(this.activity, (byte) 0).execute(new LatLng[]{this.activity.map.getCameraPosition().target});
    }
}

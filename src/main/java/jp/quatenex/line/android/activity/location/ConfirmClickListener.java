/*
 * Confirms the place shown in a PlaceInfoDialog. It closes the dialog, puts the place's name,
 * address and coordinates into a result Intent, and finishes the hosting activity with an OK
 * result.
 */
package jp.quatenex.line.android.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.util.GeoUtils;

import unnamed.PlaceInfo;

final class ConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    final PlaceInfoDialog dialog;

    ConfirmClickListener(PlaceInfoDialog placeInfoDialog, Activity activity) {
        this.dialog = placeInfoDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PlaceInfo placeInfo = this.dialog.place;
        Intent intent = new Intent();
        intent.putExtra("name", placeInfo.name);
        intent.putExtra("address", placeInfo.address);
        // The coordinates are sent as the values GeoUtils.degreesToMicroDegrees returns, not as
        // raw degrees, so the receiver must read them in that unit.
        intent.putExtra("latitude", GeoUtils.degreesToMicroDegrees(placeInfo.latitude));
        intent.putExtra("longitude", GeoUtils.degreesToMicroDegrees(placeInfo.longitude));
        // -1 is Activity.RESULT_OK. setResult must come before finish for the caller to receive
        // this intent.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}

/*
 * On click, zooms the map out by one step with an animated camera move, then reports the camera
 * change to the activity.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class CameraZoomOutClickListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    CameraZoomOutClickListener(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        // animateCamera returns before the animation ends, so onCameraChanged may run while the
        // camera is still moving.
        this.activity.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomOut());
        SelectLocationActivity.onCameraChanged(this.activity);
    }
}

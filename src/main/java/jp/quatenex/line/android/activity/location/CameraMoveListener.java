/*
 * Keeps the center marker on the camera target while the map moves, then tells
 * SelectLocationActivity that the camera changed.
 */
package jp.quatenex.line.android.activity.location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

final class CameraMoveListener implements GoogleMap.OnCameraChangeListener {
    final SelectLocationActivity activity;

    CameraMoveListener(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        // The marker moves before the callback, so code in onCameraChanged that reads the marker
        // sees the new target.
        this.activity.centerMarker.setPosition(cameraPosition.target);
        SelectLocationActivity.onCameraChanged(this.activity);
    }
}

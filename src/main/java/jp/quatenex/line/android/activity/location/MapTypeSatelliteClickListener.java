/*
 * On click, switches the viewer's map to the satellite map type, then calls
 * LocationViewerActivity.onCameraChanged for the activity.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class MapTypeSatelliteClickListener implements View.OnClickListener {
    final LocationViewerActivity activity;

    MapTypeSatelliteClickListener(LocationViewerActivity locationViewerActivity) {
        this.activity = locationViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);
        LocationViewerActivity.onCameraChanged(this.activity);
    }
}

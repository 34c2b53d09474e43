/*
 * On click, switches the viewer's map to the normal map type, then calls
 * LocationViewerActivity.onCameraChanged for the activity.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class MapTypeNormalClickListener implements View.OnClickListener {
    final LocationViewerActivity activity;

    MapTypeNormalClickListener(LocationViewerActivity locationViewerActivity) {
        this.activity = locationViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
        LocationViewerActivity.onCameraChanged(this.activity);
    }
}

package jp.quatenex.line.android.activity.location;

import android.view.View;

final class MapTypeSatelliteClickListener implements View.OnClickListener {
    final LocationViewerActivity activity;

    MapTypeSatelliteClickListener(LocationViewerActivity locationViewerActivity) {
        this.activity = locationViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Issues the same two calls as CameraZoomOutClickListener, against LocationViewerActivity.
        this.activity.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomOut());
        LocationViewerActivity.onCameraChanged(this.activity);
    }
}

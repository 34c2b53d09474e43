package jp.quatenex.line.android.activity.location;

import android.view.View;

final class MapTypeNormalClickListener implements View.OnClickListener {
    final LocationViewerActivity activity;

    MapTypeNormalClickListener(LocationViewerActivity locationViewerActivity) {
        this.activity = locationViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Issues the same two calls as CameraZoomInClickListener, against LocationViewerActivity.
        this.activity.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomIn());
        LocationViewerActivity.onCameraChanged(this.activity);
    }
}

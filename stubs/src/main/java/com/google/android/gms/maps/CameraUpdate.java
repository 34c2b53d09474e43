// Stand-in for Google Play services' CameraUpdate: a change of the zoom level, or a move to a point.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final float zoomBy;
    private final LatLng target;

    CameraUpdate(float zoomBy) {
        this(zoomBy, null);
    }

    CameraUpdate(float zoomBy, LatLng target) {
        this.zoomBy = zoomBy;
        this.target = target;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(target != null ? target : position.target, position.zoom + zoomBy);
    }
}

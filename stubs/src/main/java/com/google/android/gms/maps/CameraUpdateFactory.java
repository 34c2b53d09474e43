// Stand-in for Google Play services' CameraUpdateFactory.
package com.google.android.gms.maps;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(1f);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(-1f);
    }

    public static CameraUpdate newLatLng(com.google.android.gms.maps.model.LatLng target) {
        return new CameraUpdate(0f, target);
    }
}

package jp.quatenex.gallery.android;

import android.os.Binder;

final class GalleryBinder extends Binder {
    final GalleryService service;

    GalleryBinder(GalleryService service) {
        this.service = service;
    }
}

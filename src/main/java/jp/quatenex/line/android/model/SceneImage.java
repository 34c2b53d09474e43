package jp.quatenex.line.android.model;

import android.graphics.Rect;

/**
 * One "draws" entry of a scene: the image region imageId drawn at bounds, in canvas units.
 */
public final class SceneImage {
    public final String imageId;
    public final Rect bounds;

    SceneImage(String imageId, Rect bounds) {
        this.imageId = imageId;
        this.bounds = bounds;
    }
}

package jp.quatenex.line.android.model;

import android.graphics.Rect;

/**
 * One entry of a scene document's "images": a region of the message's downloaded image, in canvas units.
 */
public final class ImageRegion {
    public final String key;
    public final Rect bounds;

    public ImageRegion(String key, int x, int y, int w, int h) {
        this.key = key;
        this.bounds = new Rect(x, y, x + w, y + h);
    }
}

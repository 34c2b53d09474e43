package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;

/**
 * An animated image; this implementation decodes only the first frame.
 */
public class NBitmapAnimation extends NBitmap {

    private final int imageCount;

    public NBitmapAnimation(Bitmap bitmap, int imageCount) {
        super(bitmap);
        this.imageCount = imageCount;
    }

    public final int getImageCount() {
        return imageCount;
    }
}

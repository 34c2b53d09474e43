package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;

/**
 * A decoded image. This implementation holds an Android Bitmap.
 */
public class NBitmap {

    protected final Bitmap bitmap;

    public NBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        bitmap.recycle();
    }

    public final boolean isRecycled() {
        return bitmap.isRecycled();
    }

    public final int getWidth() {
        return bitmap.getWidth();
    }

    public final int getHeight() {
        return bitmap.getHeight();
    }

    public final int getScaledWidth(int density) {
        return bitmap.getScaledWidth(density);
    }

    public final int getScaledHeight(int density) {
        return bitmap.getScaledHeight(density);
    }

    public final int getRowBytes() {
        return bitmap.getRowBytes();
    }

    public final int getByteCount() {
        return bitmap.getByteCount();
    }

    public final boolean hasAlpha() {
        return bitmap.hasAlpha();
    }
}

package unnamed;

import android.graphics.Bitmap;

/**
 * A decoded bitmap with the cache key it was loaded for; the bitmap is null when decoding failed.
 */
public class CachedBitmap {
    public final String key;
    private Bitmap bitmap;

    public CachedBitmap(String key) {
        this(null, key);
    }

    public CachedBitmap(Bitmap bitmap, String key) {
        this.bitmap = bitmap;
        this.key = key;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}

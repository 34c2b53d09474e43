package jp.quatenex.toybox.drawablefactory;

/**
 * One decoded bitmap shared by the drawables of one key, counted by retain and release.
 */
public class ImageRequest {

    private DrawableFactory factory;
    private final boolean recycleEnabled;
    private BitmapContainer bitmap;
    private int refCount;
    private boolean released;

    public ImageRequest() {
        this(null, false);
    }

    public ImageRequest(BitmapContainer bitmap) {
        this(null, false);
        this.bitmap = bitmap;
    }

    public ImageRequest(DrawableFactory factory, boolean recycleEnabled) {
        this.factory = factory;
        this.recycleEnabled = recycleEnabled;
    }

    public final DrawableFactory getFactory() {
        return factory;
    }

    public final void setFactory(DrawableFactory factory) {
        this.factory = factory;
    }

    public final synchronized BitmapContainer getBitmap() {
        return bitmap;
    }

    public final BitmapContainer getResult() {
        return getBitmap();
    }

    public final BitmapContainer getBitmapData() {
        return getBitmap();
    }

    /**
     * Refused once the request is released.
     */
    public final synchronized boolean setBitmap(BitmapContainer container) {
        if (released) {
            return false;
        }
        bitmap = container;
        return true;
    }

    public final synchronized void retain() {
        refCount++;
        released = false;
    }

    /**
     * The last release drops the bitmap, recycling it when recycling is enabled.
     */
    public final synchronized void release() {
        if (refCount > 0) {
            refCount--;
        }
        if (refCount == 0) {
            released = true;
            if (recycleEnabled && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    public final synchronized boolean isReleased() {
        return released;
    }

    public final synchronized boolean isInUse() {
        return refCount > 0;
    }

    public final boolean isRecycleEnabled() {
        return recycleEnabled;
    }
}

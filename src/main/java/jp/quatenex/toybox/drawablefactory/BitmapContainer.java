/*
 * Holds one decoded image backed either by an android.graphics.Bitmap or by an NBitmap, so the
 * loading and caching code can pass either kind around as one type. The factory methods set the
 * bitmap together with the type tag. Each size and state query forwards to whichever backing is
 * present, checking the Android bitmap first. The static getters accept a null container and
 * return null instead of throwing.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.Bitmap;

import jp.quatenex.toybox.decoder.NBitmap;

public class BitmapContainer {

    /**
     * Protected so that instances come from the wrap and fill methods, which set a bitmap; a
     * container made by this constructor alone has no backing, and its instance queries throw
     * RuntimeException.
     */
    protected BitmapContainer() {
    }

    /**
     * Returns null for a null bitmap instead of an empty container, so callers need to check only
     * the result.
     */
    public static BitmapContainer wrapAndroid(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        BitmapContainer container = new BitmapContainer();
        container.androidBitmap = bitmap;
        container.type = BitmapType.ANDROID;

        return container;
    }

    public static BitmapContainer wrapNative(NBitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        BitmapContainer container = new BitmapContainer();
        container.nativeBitmap = bitmap;
        container.type = BitmapType.NATIVE;

        return container;
    }
    
    /**
     * Reuses the given container instead of allocating one; on a null bitmap it returns null and
     * leaves the container unchanged.
     */
    public static BitmapContainer fillAndroid(Bitmap bitmap, BitmapContainer container) {
        if (bitmap == null) {
            return null;
        }

        container.androidBitmap = bitmap;
        container.type = BitmapType.ANDROID;
        return container;
    }

    /**
     * Clears androidBitmap before storing the native one, because every query checks the Android
     * bitmap first and a stale one would otherwise answer in place of the new native bitmap.
     */
    public static BitmapContainer fillNative(NBitmap bitmap, BitmapContainer container) {
        if (bitmap == null) {
            return null;
        }

        container.androidBitmap = null;
        container.nativeBitmap = bitmap;
        container.type = BitmapType.NATIVE;
        return container;
    }

    /**
     * Returns null both for a null container and for one that holds only an NBitmap.
     */
    public static Bitmap getAndroidBitmap(BitmapContainer container) {
        if (container == null || container.androidBitmap == null) {
            return null;
        }
        return container.androidBitmap;
    }

    public static NBitmap getNativeBitmap(BitmapContainer container) {
        if (container == null || container.nativeBitmap == null) {
            return null;
        }
        return container.nativeBitmap;
    }

    public final BitmapType getType() {
        return type;
    }

    /**
     * Recycles whichever bitmaps are set, both if both are present; LoadTask.releaseResult checks
     * isRecycled before calling this.
     */
    public void recycle() {
        if (androidBitmap != null) {
            androidBitmap.recycle();
        }
        if (nativeBitmap != null) {
            nativeBitmap.recycle();
        }
    }

    /**
     * Same order as the other queries: the Android bitmap, then the native one, then
     * RuntimeException when neither is set.
     */
    public final boolean isRecycled() {
        if (androidBitmap != null) {
            return androidBitmap.isRecycled();
        } else if (nativeBitmap != null) {
            return nativeBitmap.isRecycled();
        } else {
            throw new RuntimeException();
        }
    }

    public final int getWidth() {
        if (androidBitmap != null) {
            return androidBitmap.getWidth();
        } else if (nativeBitmap != null) {
            return nativeBitmap.getWidth();
        } else {
            throw new RuntimeException();
        }
    }

    public final int getHeight() {
        if (androidBitmap != null) {
            return androidBitmap.getHeight();
        } else if (nativeBitmap != null) {
            return nativeBitmap.getHeight();
        } else {
            throw new RuntimeException();
        }
    }

    public final int getScaledWidth(int density) {
        if (androidBitmap != null) {
            return androidBitmap.getScaledWidth(density);
        } else if (nativeBitmap != null) {
            return nativeBitmap.getScaledWidth(density);
        } else {
            throw new RuntimeException();
        }
    }

    public final int getScaledHeight(int density) {
        if (androidBitmap != null) {
            return androidBitmap.getScaledHeight(density);
        } else if (nativeBitmap != null) {
            return nativeBitmap.getScaledHeight(density);
        } else {
            throw new RuntimeException();
        }
    }

    public int getRowBytes() {
        if (androidBitmap != null) {
            return androidBitmap.getRowBytes();
        } else if (nativeBitmap != null) {
            return nativeBitmap.getRowBytes();
        } else {
            throw new RuntimeException();
        }
    }
    
    public int getByteCount() {
        if (androidBitmap != null) {
            return androidBitmap.getByteCount();
        } else if (nativeBitmap != null) {
            return nativeBitmap.getByteCount();
        } else {
            throw new RuntimeException();
        }
    }

    public final boolean hasAlpha() {
        if (androidBitmap != null) {
            return androidBitmap.hasAlpha();
        } else if (nativeBitmap != null) {
            return nativeBitmap.hasAlpha();
        } else {
            throw new RuntimeException();
        }
    }
    
    /**
     * Set together with the bitmap by the wrap and fill methods; null for a container built only
     * by the constructor.
     */
    private BitmapType type;
    private Bitmap androidBitmap;
    private NBitmap nativeBitmap;
}

/*
 * Extends BitmapContainer with one extra bitmap that is recycled together with the container and
 * counted in its row-byte total.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;

public final class RecycledBitmapDrawable extends BitmapContainer
{
    public Bitmap bitmap;

    @Override
    public final void recycle()
    {
        super.recycle();
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    @Override
    public final int getRowBytes()
    {
        // Adds the extra bitmap's row bytes, or 0 when it is null or recycled, to the parent's
        // value.
        int rowBytes = bitmap != null && !bitmap.isRecycled() ? bitmap.getRowBytes() : 0;
        return rowBytes + super.getRowBytes();
    }
}

/*
 * Gives each entry of the theme bitmap cache a size equal to the byte count of the Bitmap in the
 * Pair's first slot, or 0 when the entry or bitmap is null. The base class is built with 1048576.
 */
package jp.quatenex.line.android.common.theme;

import android.graphics.Bitmap;
import android.util.Pair;

import unnamed.BitmapHelper;
import unnamed.SizedLruCache;

final class ThemeBitmapCache extends SizedLruCache
{
    final ThemeResourceCache owner;

    ThemeBitmapCache(ThemeResourceCache cache)
    {
        super(1048576);
        this.owner = cache;
    }

    @Override
    protected final int sizeOf(Object value)
    {
        Pair result = (Pair)value;
        return (result != null) && (result.first != null) ? BitmapHelper.getByteSize((Bitmap)result.first) : 0;
    }
}

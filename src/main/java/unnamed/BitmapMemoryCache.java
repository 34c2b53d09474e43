/*
 * Memory cache of bitmaps for StickerBitmapCache; each entry's size is reported to SizedLruCache
 * through BitmapHelper.getSize.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapMemoryCache extends SizedLruCache
{
  final StickerBitmapCache owner;

  BitmapMemoryCache(StickerBitmapCache cache, int maxSize)
  {
    super(maxSize);
    this.owner = cache;
  }

  @Override
  protected final int sizeOf(Object obj) {
	return BitmapHelper.getSize((Bitmap)obj);
  }
}

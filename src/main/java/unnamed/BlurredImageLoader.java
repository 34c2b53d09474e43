/*
 * Loads an image through the parent request filter and returns a blurred copy. The parent's
 * decoded bitmap is the blur source, and a new bitmap with the same width, height and config
 * receives the blurred pixels. The returned container holds that new bitmap, not the source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.quatenex.toybox.decoder.BitmapFilter;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

public final class BlurredImageLoader extends LineApiRequestFilter {
  public BlurredImageLoader(String chatId) {
    super(chatId);
  }

  @Override
  public final BitmapContainer loadDrawable(Context context, CommonImageManager comicImageManager, String uri, DecodeOptions decodeOptions) throws InterruptedException, DecodeException {
    Bitmap blurred;
    BitmapContainer container = super.loadDrawable(context, comicImageManager, uri, decodeOptions);
    Bitmap src = BitmapContainer.getAndroidBitmap(container);
    RecycledBitmapDrawable result = new RecycledBitmapDrawable();
    BitmapContainer.fillAndroid(src, result);
    // The target is sized and configured from src, so the blur below reads and writes bitmaps of
    // identical dimensions.
    blurred = android.graphics.Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
    result.bitmap = blurred;
    // Reads from src and writes into blurred, which result already points at, so the caller
    // receives the filled bitmap.
    BitmapFilter.fastBlur(src, blurred, 40);
    return result;
  }
}

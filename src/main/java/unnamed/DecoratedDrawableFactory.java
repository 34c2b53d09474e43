/*
 * Image source with a fixed cache key that can return a supplied decoded result and can redraw
 * loaded bitmaps with an icon decoration. Decoding returns the supplied ImageSize when one was
 * given and otherwise the parent's result. Loading always goes through the parent first, then
 * applies IconDecorator when an effect is set and the result holds an Android bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

public final class DecoratedDrawableFactory extends ImageSource {
   private String key;
   private ImageSize decoder;
   private IconType effect;


   public DecoratedDrawableFactory(String key, ImageSize decoder, IconType effect) {
      this.key = key;
      this.decoder = decoder;
      this.effect = effect;
   }

   @Override
   public final String getCacheKey() {
      return this.key;
   }

   @Override
   public final ImageSize loadDecodedDrawable(Context context, CommonImageManager manager, String url, DecodeOptions options) throws DecodeException {
      // A null decoder falls back to the parent's decoding of the url.
      return this.decoder != null?this.decoder:super.loadDecodedDrawable(context, manager, url, options);
   }

   @Override
   public final BitmapContainer loadDrawable(Context context, CommonImageManager manager, String url, DecodeOptions options) throws InterruptedException, DecodeException {
      BitmapContainer c = super.loadDrawable(context, manager, url, options);
      if(this.effect != null) {
            Bitmap tb = BitmapContainer.getAndroidBitmap(c);
            // Containers without an Android bitmap are returned undecorated.
            if(tb != null) {
               Bitmap b = IconDecorator.decorate(tb, this.effect);
               c = BitmapContainer.wrapAndroid(b);
            }
      }

      return c;
   }
}

/*
 * Warms StickerBitmapCache for a list of Sticon entries, decoding an entry's product file from
 * disk when getBitmap returns nothing for it. cancelled is checked before each entry, so
 * StickerBitmapCache.preload stops a superseded loader between entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.model.Sticon;
import jp.quatenex.line.android.model.SticonKey;

final class PreloadTask implements Runnable
{
  private final List stickers;
  volatile boolean cancelled = false;

  PreloadTask(List stickers)
  {
    this.stickers = stickers;
  }

  @Override
  public final void run()
  {
    try
    {
      StickerBitmapCache bitmapCache = StickerBitmapCache.getInstance();
      Iterator iterator = this.stickers.iterator();
      while (iterator.hasNext())
      {
        Sticon sticon = (Sticon)iterator.next();
        if (this.cancelled)
          return;
        int version = StickerResourceResolver.getInstance().getMetaVersion(sticon.packageId);
        SticonKey key = new SticonKey(sticon.packageId, version, sticon.sticonCode);
        // getBitmap may itself decode a bundled resource, so the disk is read only when neither
        // the cache nor a resource supplies a bitmap.
        if (bitmapCache.getBitmap(key) == null) {
          // Per-entry failures are swallowed so one bad file does not stop the rest.
          try
          {
            File file = ProductFileManager.getHexNamedFile(key.packageId, key.packageVersion, key.sticonCode);
            if (file.exists())
            {
              Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
              if (bitmap != null)
                bitmapCache.putBitmap(key, bitmap);
            }
          }
          catch (Exception e)
          {
          }
        }
      }
    }
    catch (Throwable throwable)
    {
    }
  }
}

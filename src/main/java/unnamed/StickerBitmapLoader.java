/*
 * A Runnable that delivers one sticker bitmap to a callback. It first checks BitmapCacheManager
 * under a key built from the package id, timestamp and sticker id. On a miss, it asks
 * StickerImageLoader to load the same sticker with a StickerLoadCallback, which sends the outcome
 * back through deliverBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.line.android.common.access.StickerBitmapCallback;
import jp.quatenex.line.android.common.access.StickerInfo;

final class StickerBitmapLoader
    implements Runnable
{
    private final StickerBitmapCallback listener;
    private final StickerInfo stickerInfo;

    StickerBitmapLoader(StickerInfo info, StickerBitmapCallback callback)
    {
        stickerInfo = info;
        listener = callback;
    }

    @Override
    public final void run()
    {
        Bitmap bitmap = BitmapCacheManager.getInstance().get(BitmapCacheKey.ofSticker(stickerInfo.getPackageId(), stickerInfo.getTimestamp(), stickerInfo.getStickerId()));
        if(bitmap != null)
        {
            deliverBitmap(bitmap);
            return;
        } else
        {
            StickerImageSource request = StickerImageSource.of(stickerInfo.getPackageId(), stickerInfo.getTimestamp(), stickerInfo.getStickerId());
            StickerImageLoader.getInstance().load(request, new StickerLoadCallback(this));
            return;
        }
    }

    /**
     * Called for cache hits and from StickerLoadCallback, where the bitmap is null after a failure
     * or a cancel; with a null listener the result is dropped.
     */
    final void deliverBitmap(Bitmap bitmap)
    {
        if(listener != null)
        {
            listener.onStickerBitmapLoaded(stickerInfo, bitmap);
        }
    }
}

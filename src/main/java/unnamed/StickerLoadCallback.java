/*
 * Passes a StickerImageLoader outcome to its StickerBitmapLoader: the bitmap on success and null
 * on failure or cancel, so the listener cannot tell those two apart.
 */
package unnamed;

import android.graphics.Bitmap;

final class StickerLoadCallback extends SingleBitmapCallback
{
    final StickerBitmapLoader owner;

    @Override
    public final void onLoaded(Bitmap bitmap)
    {
        owner.deliverBitmap(bitmap);
    }

    @Override
    public final void onFailed()
    {
        owner.deliverBitmap(null);
    }

    @Override
    public final void onCancelled()
    {
        owner.deliverBitmap(null);
    }

    StickerLoadCallback(StickerBitmapLoader loader)
    {
        super();
        owner = loader;
    }
}

/*
 * Makes an image container report row and byte sizes that grow with its number of animation
 * frames, and unloads a bound sound when the container is recycled. The unload only happens if
 * bindSound was called before recycle with a non-null player and key.
 */
package unnamed;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapAnimation;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;

public final class AnimatedSoundDrawable extends BitmapContainer
{
    private static float frameSizeFactor = 0.066F;
    private StickerSoundPlayer soundPlayer;
    private String soundKey;

    public final void bindSound(StickerSoundPlayer soundPlayer, String key)
    {
        this.soundPlayer = soundPlayer;
        this.soundKey = key;
    }

    @Override
    public final int getRowBytes()
    {
        return adjustForFrames(super.getRowBytes());
    }

    @Override
    public final int getByteCount()
    {
        return adjustForFrames(super.getByteCount());
    }

    @Override
    public final void recycle()
    {
        super.recycle();
        if(soundPlayer != null && soundKey != null)
        {
            // The player's inner sound player is null once StickerSoundPlayer.release has run, so
            // the unload is skipped then.
            if(soundPlayer.soundPlayer != null)
                soundPlayer.soundPlayer.unload(soundKey);
        }
    }

    private int adjustForFrames(int base)
    {
        NBitmap bitmap = BitmapContainer.getNativeBitmap(this);
        int frames = 0;
        if(bitmap != null && (bitmap instanceof NBitmapAnimation))
        {
            NBitmapAnimation animation = (NBitmapAnimation)bitmap;
            frames = animation.getImageCount();
        }
        // Example: base 1000 with 10 frames gives 1000 * 0.066 * 10 = 660, so 1660 is returned; a
        // non-animated bitmap has 0 frames and returns base unchanged.
        return base + (int)((float)base * frameSizeFactor * (float)frames);
    }

}

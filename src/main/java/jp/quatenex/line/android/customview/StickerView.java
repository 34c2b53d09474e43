package jp.quatenex.line.android.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableHandle;
import jp.quatenex.toybox.drawablefactory.DrawableSnapshot;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import unnamed.StickerFiles;
import unnamed.StickerImageRequest;
import unnamed.StickerSoundPlayer;

/**
 * Shows one sticker, plays its animation and hands its sound to the shared sound player.
 */
public class StickerView extends DImageView
{
    /**
     * Hears the start and end of the sticker's animation.
     */
    public interface AnimationListener
    {
        void onAnimationStart(StickerView view);

        void onAnimationEnd(StickerView view);
    }

    AnimationListener animationListener;
    private StickerSoundPlayer soundManager;
    private StickerType stickerType = StickerType.NONE;
    private String soundPath;
    private String playbackKey;
    private boolean animating;
    private jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData.ScrollState scrollState;

    public StickerView(Context context)
    {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** The scroll state of the chat list the sticker is shown in. */
    public final void setScrollState(jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData.ScrollState scrollState)
    {
        this.scrollState = scrollState;
    }

    public final void setStickerSoundManager(StickerSoundPlayer soundManager)
    {
        this.soundManager = soundManager;
    }

    @Override
    public ImageDrawable setImageWithExtra(DrawableFactory factory, String key, Object extra, LoadListener listener)
    {
        if (extra instanceof StickerImageRequest)
        {
            StickerImageRequest request = (StickerImageRequest) extra;
            stickerType = request.getStickerType() == null ? StickerType.NONE : request.getStickerType();
            soundPath = null;
            if (stickerType == StickerType.SOUND_TYPE || stickerType == StickerType.ANIMATION_SOUND_TYPE)
            {
                soundPath = StickerFiles.getSoundFile(request.getPackageId(), request.getItemId(), request.getStickerId()).getAbsolutePath();
                if (soundManager != null)
                    soundManager.setSoundPath(soundPath);
            }
        }
        return super.setImageWithExtra(factory, key, extra, listener);
    }

    public final String getPlaybackKey()
    {
        return playbackKey;
    }

    public final String getSoundPath()
    {
        return soundPath;
    }

    public final StickerType getStickerType()
    {
        return stickerType;
    }

    /**
     * A handle on the drawable shown now; it counts as loaded once the bitmap has arrived.
     */
    public final DrawableHandle getHandle(String key)
    {
        Drawable drawable = getDrawable();
        return new DrawableHandle(key, drawable, drawable instanceof ImageDrawable && ((ImageDrawable) drawable).getBitmap() != null);
    }

    public final boolean isCurrent(String key, DrawableHandle handle)
    {
        return handle != null && key != null && key.equals(handle.key) && handle.drawable == getDrawable();
    }

    public final DrawableSnapshot captureSnapshot(String key)
    {
        Drawable drawable = getDrawable();
        return new DrawableSnapshot(key, drawable, drawable instanceof ImageDrawable && ((ImageDrawable) drawable).getBitmap() != null);
    }

    /**
     * Shows the saved drawable again; false when the snapshot holds nothing for this key.
     */
    public final boolean restoreSnapshot(String key, DrawableSnapshot snapshot)
    {
        if (snapshot == null || !snapshot.captured || key == null || !key.equals(snapshot.key))
            return false;
        if (getDrawable() != snapshot.drawable)
            setImageDrawable(snapshot.drawable);
        return true;
    }

    public final boolean isAnimating()
    {
        return animating;
    }

    public final boolean isPlaying()
    {
        return animating;
    }

    public final void play(String key)
    {
        playAnimation(key);
    }

    /**
     * Starts the drawable's animation; a sticker without one only plays its sound.
     */
    public final void playAnimation(String key)
    {
        playbackKey = key;
        Drawable drawable = getDrawable();
        if (drawable instanceof ImageDrawable && ((ImageDrawable) drawable).hasAnimation())
            ((ImageDrawable) drawable).start();
        else
            playSound(key);
    }

    public final Drawable startAnimation(String key)
    {
        playAnimation(key);
        return getDrawable();
    }

    public final void playSound(String key)
    {
        playbackKey = key;
        if (soundManager != null)
            soundManager.enqueue(this);
    }

    final void handleAnimationStart()
    {
        animating = true;
        if (soundManager != null)
            soundManager.enqueue(this);
    }

    final void onAnimationFinished()
    {
        animating = false;
    }

    @Override
    protected void onAnimationStart()
    {
        super.onAnimationStart();
        if (animationListener != null)
            animationListener.onAnimationStart(this);
        handleAnimationStart();
    }

    @Override
    protected void onAnimationEnd()
    {
        super.onAnimationEnd();
        if (animationListener != null)
            animationListener.onAnimationEnd(this);
        onAnimationFinished();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (soundManager != null)
            soundManager.onViewDetached(this);
    }
}

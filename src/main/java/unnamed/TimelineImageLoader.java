/*
 * Timeline image manager built on CommonImageManager that picks a request source and a load
 * listener for each kind of image and hands both to displayImage. Post stickers are tracked
 * through drawableHandles, which StickerLoadListener fills by attachment key. The remaining
 * methods release, pause, resume and evict through the inherited drawableFactory, and initialize
 * fixes the cache size.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.HashMap;

import jp.quatenex.grouphome.android.view.CrossFadingScaleDImageView;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

public final class TimelineImageLoader extends CommonImageManager
{
    /**
     * Raw map from attachment key to DrawableHandle, shared with StickerLoadListener, which is the
     * only code here that writes to it.
     */
    HashMap drawableHandles = new HashMap();

    /**
     * Alpha goes from 0 to 1 over 300 ms; a new instance is built per call so each drawable runs
     * its own fade.
     */
    public static Animation createFadeInAnimation()
    {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(300L);
        return localAlphaAnimation;
    }

    public TimelineImageLoader(Context paramContext)
    {
        super(paramContext, "timeline-image");
    }

    public final void loadImage(ImageView paramImageView, String paramString)
    {
        LineApiRequestFilter localLineApiRequestFilter = new LineApiRequestFilter(paramString);
        displayImage(paramImageView, localLineApiRequestFilter, new DefaultImageLoadListener());
    }

    /**
     * Stores the key on the attachment itself before the request is built, because
     * StickerLoadListener later reads post.key to find and store the handle. The same key is also
     * passed as the extra value of the sticker request.
     */
    public final void loadPostImage(ImageView paramImageView, AttachmentItem paramAttachmentItem, String paramString)
    {
        paramAttachmentItem.key = paramString;
        displayImage(paramImageView,
                StickerImageRequest.createStickerRequestWithExtra(paramAttachmentItem.packageId, paramAttachmentItem.packageVersion, paramAttachmentItem.id, paramAttachmentItem.stickerType, paramString),
                new StickerLoadListener(this, paramImageView, paramAttachmentItem));
    }

    public final void loadUserIcon(ImageView paramImageView, User paramUser)
    {
        ProfileImageSource localProfileImageSource = new ProfileImageSource(paramUser.mid, paramUser.pictureUrl, paramUser.userType);
        // Passes no listener, unlike the other load methods here.
        displayImage(paramImageView, localProfileImageSource, null);
    }

    public final void loadStickerImage(ImageView paramImageView, String paramString)
    {
        BlurredImageLoader localBlurredImageLoader = new BlurredImageLoader(paramString);
        // Cross-fading views get a CrossFadeImageListener bound to the view, and all other views
        // get the default fade-in listener.
        if ((paramImageView instanceof CrossFadingScaleDImageView))
        {
            CrossFadeImageListener localCrossFadeImageListener = new CrossFadeImageListener((CrossFadingScaleDImageView)paramImageView);
            displayImage(paramImageView, localBlurredImageLoader, localCrossFadeImageListener);
            return;
        }
        DefaultImageLoadListener localDefaultImageLoadListener = new DefaultImageLoadListener();
        displayImage(paramImageView, localBlurredImageLoader, localDefaultImageLoadListener);
    }

    public final void releaseImage(ImageView paramImageView)
    {
        // A null view, a view with no drawable, or a drawable that is not an ImageDrawable is
        // ignored. release is called only for drawables the factory reports as cached.
        if (paramImageView != null)
        {
            Drawable localDrawable = paramImageView.getDrawable();
            if (localDrawable != null && (localDrawable instanceof ImageDrawable))
            {
                ImageDrawable localImageDrawable = (ImageDrawable)localDrawable;
                if (this.drawableFactory.isCached(localImageDrawable))
                    this.drawableFactory.release(localImageDrawable);
            }
        }
    }

    public final void pauseLoading()
    {
        this.drawableFactory.pause();
    }

    public final void resumeLoading()
    {
        this.drawableFactory.resume();
    }

    public final void evictImage(String paramString)
    {
        // Builds a ProfileImageSource from the id with a null second argument only to compute its
        // cache key, then removes that entry from the factory cache.
        ProfileImageSource localProfileImageSource = new ProfileImageSource(paramString, null);
        this.drawableFactory.removeCacheByKey(localProfileImageSource.getCacheKey());
    }

    @Override
    protected final void initialize(Context paramContext, String paramString, long paramLong)
    {
        // Ignores the size passed in and gives the superclass
        // DrawableFactory.calculateCacheSize(0.5F, 0.15F) instead.
        super.initialize(paramContext, paramString, DrawableFactory.calculateCacheSize(0.5F, 0.15F));
    }
}

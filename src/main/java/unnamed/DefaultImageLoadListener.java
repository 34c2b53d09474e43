/*
 * Image load listener whose only behavior is a fade-in on start, while the success, completion and
 * error callbacks do nothing. TimelineImageLoader uses it for plain images and for images loaded
 * by loadStickerImage into views that do not cross-fade.
 */
package unnamed;

import android.view.animation.Animation;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class DefaultImageLoadListener
        implements LoadListener
{
    @Override
    public final void onSuccess(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
    }

    @Override
    public final void onCompleted(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, boolean paramBoolean)
    {
    }

    @Override
    public final void onError(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, Exception paramException)
    {
    }

    @Override
    public final void onStart(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
        // A drawable that already carries an animation keeps it, so a repeated start does not
        // replace it with a new fade.
        if (paramImageDrawable.hasAnimation())
            return;
        Animation localAnimation = TimelineImageLoader.createFadeInAnimation();
        paramImageDrawable.setAnimation(localAnimation);
    }
}

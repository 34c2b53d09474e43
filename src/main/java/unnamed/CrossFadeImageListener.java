/*
 * Load listener that shows a finished image as the second image of a cross-fading view. Only
 * completion is handled, and the start, success and error callbacks do nothing. A fresh load also
 * starts a fade-in animation on the view, whose listener receives this object.
 */
package unnamed;

import android.view.animation.Animation;

import jp.quatenex.grouphome.android.view.CrossFadingScaleDImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.ImageRequest;
import jp.quatenex.toybox.drawablefactory.LoadListener;

public final class CrossFadeImageListener implements LoadListener {
  final CrossFadingScaleDImageView imageView;

  public CrossFadeImageListener(CrossFadingScaleDImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void onStart(DrawableFactory factoryContext, ImageDrawable drawable) {
  }

  @Override
  public final void onSuccess(DrawableFactory factoryContext, ImageDrawable drawable) {
  }

  @Override
  public final void onError(DrawableFactory factoryContext, ImageDrawable drawable, Exception error) {
  }

  @Override
  public final void onCompleted(DrawableFactory imageLoader, ImageDrawable drawable, boolean isCached) {
    ImageRequest request = drawable.getImageRequest();
    // The result is cast to RecycledBitmapDrawable, so the loader using this listener must produce
    // that type or the cast throws ClassCastException.
    RecycledBitmapDrawable bitmapDrawable = (RecycledBitmapDrawable) request.getResult();
    this.imageView.setSecondImageBitmap(bitmapDrawable.bitmap);
    // The request is released only after its bitmap has been handed to the view.
    request.release();
    // Images served from cache appear at once, and only fresh loads fade in.
    if (!isCached) {
      Animation anim = TimelineImageLoader.createFadeInAnimation();
      anim.setAnimationListener(new FadeAnimationListener(this));
      this.imageView.startAnimation(anim);
    }
  }
}

/*
 * Forwards drawable animation events to a StickerView: each event goes first to the delegate, then
 * to the view's animationListener with the view as argument, and an animation start also calls
 * handleAnimationStart on the view.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.toybox.drawablefactory.DrawableAnimationListener;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

final class StickerViewImageListener
    implements DrawableAnimationListener
{
    final DrawableAnimationListener delegate;
    final StickerView stickerView;

    public StickerViewImageListener(StickerView stickerView)
    {
        this.stickerView = stickerView;
        this.delegate = null;
    }

    @Override
    public final void onAnimationStart(ImageDrawable drawable)
    {
        if (this.delegate != null)
            this.delegate.onAnimationStart(drawable);
        // The view's listener is read on every event, so a listener set after construction still
        // receives events.
        if (this.stickerView.animationListener != null)
            this.stickerView.animationListener.onAnimationStart(this.stickerView);
        this.stickerView.handleAnimationStart();
    }

    @Override
    public final void onAnimationEnd(ImageDrawable drawable)
    {
        if (this.delegate != null)
            this.delegate.onAnimationEnd(drawable);
        // Unlike the start, the end has no further step on the view itself.
        if (this.stickerView.animationListener != null)
            this.stickerView.animationListener.onAnimationEnd(this.stickerView);
    }
}

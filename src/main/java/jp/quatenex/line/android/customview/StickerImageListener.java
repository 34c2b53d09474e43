/*
 * Relays animation events of a StickerView's drawable. Each event goes first to delegate, then to
 * the view's animationListener, which receives the view itself. On end, the view's
 * onAnimationFinished runs last.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.toybox.drawablefactory.DrawableAnimationListener;
import jp.quatenex.toybox.drawablefactory.FactoryDrawable;

final class StickerImageListener
    implements DrawableAnimationListener
{
    final StickerView owner;
    final DrawableAnimationListener delegate;

    public StickerImageListener(StickerView stickerview)
    {
        super();
        owner = stickerview;
        delegate = null;
    }

    public final void onAnimationEnd(FactoryDrawable drawable)
    {
        if (delegate != null)
        {
            delegate.onAnimationEnd(drawable);
        }
        if (owner.animationListener != null)
        {
            owner.animationListener.onAnimationEnd(owner);
        }
        // This runs even with no animationListener, so the view's own end handling does not depend
        // on one being set.
        owner.onAnimationFinished();
    }

    public final void onAnimationStart(FactoryDrawable drawable)
    {
        if (delegate != null)
        {
            delegate.onAnimationStart(drawable);
        }
        if (owner.animationListener != null)
        {
            owner.animationListener.onAnimationStart(owner);
        }
    }
}

/*
 * Tracks an animation on the search bar's cancel button: the button is made visible as the
 * animation starts, and the button's currentAnimation reference is cleared when the animation
 * ends.
 */
package jp.quatenex.line.android.customview;

import android.view.View;
import android.view.animation.Animation;

final class CancelButtonAnimationListener
    implements Animation.AnimationListener
{
    final CancelButtonForSearchBar cancelButton;

    CancelButtonAnimationListener(final CancelButtonForSearchBar cancelButton)
    {
        this.cancelButton = cancelButton;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        this.cancelButton.currentAnimation = null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        this.cancelButton.setVisibility(View.VISIBLE);
    }
}

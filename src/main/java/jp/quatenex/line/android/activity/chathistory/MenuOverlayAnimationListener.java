package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the overlay's visibility at the fade's end: GONE once a hide has faded out.
 */
final class MenuOverlayAnimationListener implements Animation.AnimationListener
{
    final ChatMenuView menu;
    final boolean showing;

    MenuOverlayAnimationListener(final ChatMenuView menu, final boolean showing)
    {
        this.menu = menu;
        this.showing = showing;
    }

    public final void onAnimationStart(final Animation animation)
    {
    }

    public final void onAnimationRepeat(final Animation animation)
    {
    }

    public final void onAnimationEnd(final Animation animation)
    {
        if (!this.showing)
        {
            this.menu.overlay.setVisibility(View.GONE);
        }
    }
}

/*
 * Switches the menu panel's visibility around its slide animation: VISIBLE when a show slide
 * starts and GONE when a hide slide ends.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.view.animation.Animation;

final class MenuAnimationListener implements Animation.AnimationListener
{
    final ChatMenuView menu;
    final boolean showing;

    MenuAnimationListener(final ChatMenuView menu, final boolean showing)
    {
        this.menu = menu;
        this.showing = showing;
    }

    public final void onAnimationStart(final Animation animation)
    {
        if (this.showing)
        {
            this.menu.panel.setVisibility(View.VISIBLE);
        }
    }

    public final void onAnimationRepeat(final Animation animation)
    {
    }

    public final void onAnimationEnd(final Animation animation)
    {
        // Hiding only at the end keeps the panel on screen while it slides out; a view animation
        // does not move the view itself, so without GONE the panel would reappear in place once
        // the slide finishes.
        if (!this.showing)
        {
            this.menu.panel.setVisibility(View.GONE);
        }
    }
}

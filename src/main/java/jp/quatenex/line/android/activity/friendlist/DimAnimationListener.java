package jp.quatenex.line.android.activity.friendlist;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the popup's dim view once its fade-out ends; a fade-in leaves it visible.
 */
final class DimAnimationListener implements Animation.AnimationListener
{
    final FriendAddPopup popup;
    final boolean show;

    DimAnimationListener(FriendAddPopup popup, boolean show)
    {
        this.popup = popup;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (!show && popup.dimView != null)
        {
            popup.dimView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}

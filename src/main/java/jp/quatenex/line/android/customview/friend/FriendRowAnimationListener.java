/*
 * Ties one target view's visibility to the edges of an animation: with showOnStart true the target
 * is made visible as the animation starts, otherwise it is set GONE once the animation ends.
 */
package jp.quatenex.line.android.customview.friend;

import android.view.View;
import android.view.animation.Animation;

final class FriendRowAnimationListener implements Animation.AnimationListener {
    
    final FriendRowView rowView;
    final boolean showOnStart;
    final View target;
    
    FriendRowAnimationListener(FriendRowView view, boolean showOnStart, View target) {
        super();
        rowView = view;
        this.showOnStart = showOnStart;
        this.target = target;
    }
    
    public final void onAnimationEnd(Animation animation) {
        // Hiding only after the end keeps the target on screen while a hiding animation plays, and
        // GONE also frees its layout space.
        if (!showOnStart) {
            target.setVisibility(View.GONE);
        }
    }
    
    public final void onAnimationRepeat(Animation animation) {
    }
    
    public final void onAnimationStart(Animation animation) {
        if (showOnStart) {
            target.setVisibility(View.VISIBLE);
        }
    }
}

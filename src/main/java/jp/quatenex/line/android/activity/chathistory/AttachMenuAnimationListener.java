package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the attach panel's open or close animation; after closing, the root view is hidden unless
 * the menu was opened again, and the listener learns the panel was dismissed.
 */
final class AttachMenuAnimationListener implements Animation.AnimationListener {
    final AttachMenuController menu;
    final boolean show;

    AttachMenuAnimationListener(AttachMenuController menu, boolean show) {
        this.menu = menu;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!show && !menu.isOpen()) {
            menu.rootView.setVisibility(View.GONE);
        }
        if (!show && menu.listener != null) {
            menu.listener.onDismiss();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Animation listener that applies its stored visibility when the animation ends. It goes through
 * setVisibilityIfChanged, so a null view or an unchanged visibility is a no-op. Start and repeat
 * do nothing.
 */
package com.linecorp.lineat.android.util;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    final int visibility;
    final View view;

    VisibilityAnimationListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewUtils.setVisibilityIfChanged(this.view, this.visibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

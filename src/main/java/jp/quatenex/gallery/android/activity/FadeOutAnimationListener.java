package jp.quatenex.gallery.android.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the bars have faded out they are hidden for good.
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {
    final PhotoDetailActivity activity;

    FadeOutAnimationListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.animating = false;
        activity.infoBarTop.setVisibility(View.GONE);
        activity.infoBarBottom.setVisibility(View.GONE);
        activity.infoButton.setVisibility(View.GONE);
        activity.tooltipArrow.setVisibility(View.GONE);
        activity.tooltipLayout.setVisibility(View.GONE);
        activity.editController.hide();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

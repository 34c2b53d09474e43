package unnamed;

import android.view.animation.Animation;

/**
 * Redraws the cross-fading view when its fade-in ends.
 */
final class FadeAnimationListener implements Animation.AnimationListener {
    final CrossFadeImageListener owner;

    FadeAnimationListener(CrossFadeImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.imageView.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

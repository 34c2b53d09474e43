package jp.quatenex.line.android.activity.channel;

import android.view.animation.Animation;

/** End of the panel's slide-in: the panel stays on screen. */
final class PanelShowAnimationListener implements Animation.AnimationListener {
    final ChannelAgreementPanel panel;
    final boolean shown;

    PanelShowAnimationListener(ChannelAgreementPanel panel, boolean shown) {
        this.panel = panel;
        this.shown = shown;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

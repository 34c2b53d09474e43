package jp.quatenex.line.android.activity.channel;

import android.view.View;
import android.view.animation.Animation;

/** End of the panel's slide-out: the panel leaves the screen unless it was shown again meanwhile. */
final class PanelHideAnimationListener implements Animation.AnimationListener {
    final ChannelAgreementPanel panel;
    final boolean shown;

    PanelHideAnimationListener(ChannelAgreementPanel panel, boolean shown) {
        this.panel = panel;
        this.shown = shown;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (panel.isPanelShown() == shown) {
            panel.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

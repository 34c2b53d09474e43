package jp.quatenex.gallery.android.activity;

import android.view.View;

final class HideTooltipTask implements Runnable {
    final PhotoDetailActivity activity;

    HideTooltipTask(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tooltipArrow.setVisibility(View.GONE);
        activity.tooltipLayout.setVisibility(View.GONE);
    }
}

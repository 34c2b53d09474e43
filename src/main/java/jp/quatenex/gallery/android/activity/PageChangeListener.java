package jp.quatenex.gallery.android.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoDetailActivity activity;

    PageChangeListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.updateInfoBar();
        activity.preloadAdjacentPages();
        activity.scheduleFilterApply();
    }
}

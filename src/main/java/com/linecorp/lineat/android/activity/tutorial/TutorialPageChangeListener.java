/*
 * Forwards pager scroll progress to the activity: it swaps the TransitionImageView's set when the
 * page index changes, cross-fades the current and next fragments' content, fades the indicator,
 * and sets transition progress. onPageSelected installs the selected page's set at progress 0 and
 * stores the page in the activity's static lastPage.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.support.v4.view.ViewPager;

/**
 * チュートリアルタブページの変更を監視するリスナー。ViewPagerに設定して使用します。
 */
final class TutorialPageChangeListener implements ViewPager.OnPageChangeListener
{
    /**
     * このリスナーが参照するActivity
     */
    final LineAtTutorialActivity activity;

    /**
     * Starts at -1 so the first scroll callback always installs a transition set; afterwards the
     * set is replaced only when the position changes.
     */
    private int lastPosition;

    TutorialPageChangeListener(LineAtTutorialActivity activity)
    {
        this.activity = activity;
        lastPosition = -1;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
        if (lastPosition != position) {
            lastPosition = position;
            activity.transitionImageView.setTransitionSet(activity.transitionSets.get(position));
        }
        // For example, an offset of 0.25 gives contentAlpha (int)(255 * 0.75) = 191 for the
        // current page and 64 for the next.
        final int contentAlpha = (int) (255 * (1.0f - positionOffset));
        final int lastAlpha = 255 - contentAlpha;

        ((TutorialPageFragment) activity.pagerAdapter.getItem(position)).setContentAlpha(contentAlpha);
        // Index 4 is the last of five pages, so there is no next fragment to fade in.
        if (position < 4) {
            ((TutorialPageFragment) activity.pagerAdapter.getItem(position + 1)).setContentAlpha(lastAlpha);
        }

        activity.pageIndicator.onPageScrolled(position, positionOffset);

        activity.transitionImageView.setTransitionProgress(positionOffset);
    }

    @Override
    public final void onPageSelected(final int position)
    {
        lastPosition = position;

        activity.pageIndicator.setCurrentPage(position);
        activity.transitionImageView.setTransitionSet(activity.transitionSets.get(position));
        activity.transitionImageView.setTransitionProgress(0.0f);

        // Kept in the static so a newly created activity reopens on this page.
        LineAtTutorialActivity.lastPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(final int state)
    {
    }
}

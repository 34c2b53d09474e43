/*
 * Pauses image loading during a fling and resumes it through a ScrollIdleRunnable posted to the
 * owner's handler once scrolling goes idle or back to touch scrolling.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.widget.AbsListView;

final class PostScrollListener implements AbsListView.OnScrollListener
{
    final PublicHomeUtils owner;
    /**
     * Set when a resume is posted and cleared only by a fling, so after one resume further idle or
     * touch events post nothing until the next fling.
     */
    private volatile boolean scheduled;
    private Runnable scrollIdle;
    
    PostScrollListener(PublicHomeUtils owner)
    {
        this.owner = owner;
        scheduled = false;
        scrollIdle = new ScrollIdleRunnable(this);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        switch (scrollState)
        {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            if (!scheduled)
            {
                scheduled = true;
                owner.handler.postDelayed(scrollIdle, 0L);
            }
            break;

        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            if (!scheduled)
            {
                scheduled = true;
                owner.handler.postDelayed(scrollIdle, 0L);
            }
            break;

        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            // Drops any resume still queued, so it cannot restart loading in the middle of the
            // fling.
            owner.handler.removeCallbacks(scrollIdle);
            owner.imageLoader.pauseLoading();
            scheduled = false;
            break;
        }
    }

}

/*
 * Pauses media, animations and visibility-tracking loops while the list flings. It resumes them
 * through ScrollIdleRunnable when the list settles or is dragged by touch.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

    final PostEndActivity activity;
    /**
     * The flag records that a resume has already been posted. It is cleared only by a fling, so
     * repeated idle or touch states do not post the resume again.
     */
    private volatile boolean scrolling;
    /**
     * One runnable instance is kept so that removeCallbacks can cancel exactly the posted resume.
     */
    private Runnable idleRunnable;

    ScrollListener(PostEndActivity activity) {
        this.activity = activity;
        this.scrolling = false;
        this.idleRunnable = new ScrollIdleRunnable(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Visible loops are updated on every scroll step with false; only the idle state passes
        // true.
        activity.visibilityTracker.updateVisibleLoops(view, false);
    }

    // Deferred list work resumes when idle or touch-scrolling and pauses while flinging.
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.visibilityTracker.updateVisibleLoops(view, true);
                if (!scrolling) {
                    scrolling = true;
                    // A delay of 0 still runs the resume on a later pass of the handler's loop,
                    // not inline.
                    activity.handler.postDelayed(idleRunnable, 0);
                }
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.visibilityTracker.updateVisibleLoops(view, false);
                if (!scrolling) {
                    scrolling = true;
                    activity.handler.postDelayed(idleRunnable, 0);
                }
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Any pending resume is cancelled first, so it cannot undo the pause that follows.
                activity.handler.removeCallbacks(idleRunnable);
                activity.mediaPlayController.pause();
                activity.animationController.pause();
                activity.visibilityTracker.stopLoops();
                scrolling = false;
                break;
        }
    }
}

package jp.quatenex.grouphome.android.view;

import android.os.Handler;

/**
 * Moves the list content to endY in steps of a third of the remaining distance, every 16 ms.
 */
final class ScrollAnimator implements Runnable {
    final CoverPullToRefreshListView view;
    final Handler handler;
    final int endY;
    private boolean animating = true;

    ScrollAnimator(CoverPullToRefreshListView view, Handler handler, int endY) {
        this.view = view;
        this.handler = handler;
        this.endY = endY;
    }

    @Override
    public void run() {
        if (!animating) {
            return;
        }
        int y = view.scrollContainer.getScrollY();
        int step = (endY - y) / 3;
        if (step == 0) {
            view.scrollContentTo(endY);
            animating = false;
            return;
        }
        view.scrollContentTo(y + step);
        handler.postDelayed(this, 16);
    }

    void cancel() {
        animating = false;
        handler.removeCallbacks(this);
    }

    boolean isAnimating() {
        return animating;
    }
}

package jp.quatenex.grouphome.android.view;

/**
 * Moves the tab after the layout pass in which the move was asked for.
 */
final class TabAnimator implements Runnable {
    final CoverPullToRefreshListView view;
    final boolean show;
    final boolean force;

    TabAnimator(CoverPullToRefreshListView view, boolean show, boolean force) {
        this.view = view;
        this.show = show;
        this.force = force;
    }

    @Override
    public void run() {
        view.showTabView(show, force);
    }
}

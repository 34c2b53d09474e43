/*
 * Records the last scroll state an AbsListView reports, so adapters can read it through
 * ScrollStateProvider; onScroll positions are ignored.
 */
package com.linecorp.lineat.android.view.adapter;

import android.widget.AbsListView;

public final class ScrollStateListener implements AbsListView.OnScrollListener, ScrollStateProvider {
    private int scrollState;

    public ScrollStateListener() {
        // Starts at 0, AbsListView's idle state, so images load immediately before any scrolling
        // happens.
        this.scrollState = 0;
    }

    @Override
    public final int getScrollState() {
        return this.scrollState;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
}

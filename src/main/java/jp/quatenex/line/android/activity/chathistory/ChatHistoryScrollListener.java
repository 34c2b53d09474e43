/*
 * Scroll listener for the history list. It stores the latest scroll state in the activity's
 * scrollIndex and asks the load task to load whenever the last item is on screen.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.widget.AbsListView;

final class ChatHistoryScrollListener implements AbsListView.OnScrollListener {
    final ChatHistoryActivity activity;

    ChatHistoryScrollListener(ChatHistoryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.scrollIndex.index = scrollState;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, a first visible item of 12 and 8 visible, 20 >= 20 triggers a
        // load. This repeats on every scroll callback while the list stays at its end.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.activity.loadTask.load(false, null);
        }
    }
}

/*
 * Requests a new layout pass on the given HorizontalListView whenever it is run.
 */
package jp.quatenex.myhome.android.view;

final class ListRelayoutRunnable implements Runnable {
    final HorizontalListView listView;

    ListRelayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    public final void run() {
        listView.requestLayout();
    }
}

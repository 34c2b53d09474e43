/*
 * Reacts to adapter data changes on a HorizontalListView. A change only sets its needsReset flag
 * under the view's lock, while invalidation resets it at once. Both cases then redraw and request
 * a new layout.
 */
package jp.quatenex.myhome.android.view;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    public final void onChanged() {
        synchronized (listView) {
            listView.needsReset = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    public final void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}

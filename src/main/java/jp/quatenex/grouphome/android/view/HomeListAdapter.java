package jp.quatenex.grouphome.android.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The rows shown under the cover of a CoverPullToRefreshListView, with the list position kept
 * for when the list is switched.
 */
public abstract class HomeListAdapter {
    HeaderWrapperAdapter adapter;
    int position;
    int offset;
    int firstVisiblePosition;
    int firstVisibleTop;

    public abstract int getCount();

    public abstract int getItemViewType(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

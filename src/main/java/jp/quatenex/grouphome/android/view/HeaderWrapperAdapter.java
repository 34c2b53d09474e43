/*
 * A list adapter that puts the cover view at position 0 and shifts every other row, with its view
 * type, onto listView.listState. Positions 1 and up are handed to listState at position - 1, and
 * their view types are raised by one so that type 0 stays reserved for the cover. Change
 * notifications first ask the owning list view to recompute its footer height.
 */
package jp.quatenex.grouphome.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 先頭行にカバーを置き、残りの行をlistStateに任せるadapter
 */
final class HeaderWrapperAdapter extends BaseAdapter {
	/**
	 * Owning list view; its listState, viewTypeCount and coverContainer are read on every call.
	 */
	final CoverPullToRefreshListView listView;
	HeaderWrapperAdapter(CoverPullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// One extra row for the cover; with no listState the list holds only the cover, so no
		// other position is ever requested.
		return (listView.listState != null) ? listView.listState.getCount() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * position 0 is the cover, the other view types are shifted by one
	 */
	@Override
	public int getItemViewType(int position) {
		int itemViewType = 0;
		if (position != 0) {
			// Example: listState types 0, 1 and 2 become 1, 2 and 3 here, so viewTypeCount must be
			// at least 4.
			itemViewType = listView.listState.getItemViewType(position - 1) + 1;
			// The view type must stay below getViewTypeCount(); otherwise the check fails fast
			// with a message naming the setter to call.
			if (listView.viewTypeCount <= itemViewType) {
				throw new RuntimeException(
						"You must call setMaxViewTypeCount(int maxViewTypeCount). " +
						"And maxViewTypeCount must be bigger than total used view type. " +
						"Consider changing adapter.");
			}
		}
		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		return listView.viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position == 0) {
			// The same cover container is returned every time, and convertView is ignored for this
			// row.
			view = listView.coverContainer;
		} else {
			// Only positions 1 and up reach listState, so a recycled convertView here comes from a
			// listState row type, never from the cover.
			view = listView.listState.getView(position - 1, convertView, parent);
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Footer height is recomputed before observers are told, so the list sees the new height
		// when it re-queries rows.
		listView.updateFooterHeight();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		listView.updateFooterHeight();
		super.notifyDataSetInvalidated();
	}
}

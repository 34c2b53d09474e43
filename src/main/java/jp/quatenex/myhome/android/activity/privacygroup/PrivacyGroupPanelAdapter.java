/*
 * Cursor adapter for the group panel: each row reads a group from the cursor, shows its label and
 * member count, stores the group id as the row's tag for click handling, and marks rows whose id
 * is in the panel's selection. Swapping the cursor also prunes the selection down to ids present
 * in the new cursor.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.GroupSyncHelper;

final class PrivacyGroupPanelAdapter extends CursorAdapter {

	@Override
	public final void bindView(final View view, final Context context, final Cursor cursor) {
		ItemId item = GroupSyncHelper.readGroup(cursor);
		boolean contains = panel.selectedGids.contains(item.itemId);
		PrivacyGroupPanelRowView rowView = (PrivacyGroupPanelRowView) view;
		String text = item.label;
		int memCount = item.count;
		long id = item.itemId;
		
		rowView.iconImage.setImageResource(R.drawable.common_icon_04_046);
		rowView.titleText.setText(text);
		rowView.subtitleText.setVisibility(View.VISIBLE);
		rowView.subtitleText.setText(String.valueOf(memCount));
		// PanelRowClickListener reads this tag back, and it only acts when the tag is a Long.
		rowView.rowView.setTag(Long.valueOf(id));
		
		// Highlight and show the selection mark if selected
		rowView.arrowImage.setVisibility(contains ? View.VISIBLE : View.INVISIBLE);
		rowView.iconImage.setSelected(contains);
	}
	
	@Override
	public final View newView(final Context context, final Cursor cursor, final ViewGroup viewGroup) {
		final PrivacyGroupPanelRowView view = new PrivacyGroupPanelRowView(panel.getContext());
		view.setOnClickListener(new PanelRowClickListener(this));
		return view;
	}
	
	@Override
	public final void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		List validIds = new ArrayList();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				validIds.add(Long.valueOf(GroupSyncHelper.readGroup(cursor).itemId));
			} while (cursor.moveToNext());
		}
		// Iterating a copy allows removal from selectedGids inside the loop. For example, a
		// selection {3, 7} with a new cursor holding 3 and 5 leaves {3}, and a null or empty
		// cursor clears every id.
		for (Long id : new ArrayList<Long>(panel.selectedGids)) {
			if (!validIds.contains(id)) {
				panel.selectedGids.remove(id);
			}
		}
	}
	
	final PrivacyGroupPanel panel;
	public PrivacyGroupPanelAdapter(final PrivacyGroupPanel panel) {
        // Starts with no cursor, and rows appear after changeCursor.
        super(panel.getContext(), null);
        this.panel = panel;
    }
}

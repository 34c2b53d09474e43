/*
 * Drives the member panel's list through one cursor group over an EmptyCursor, drawing rows as
 * ChooseMemberRowView. Each row's key comes from the accessor's getStatusMessage and is checked
 * when present in checkedMap. A badge shows how many of the key's cached members are not yet
 * selected. A cache miss starts a load whose callback redraws the list. Keys whose members are all
 * selected go into removedSet, which the panel counts as non-selectable, and every row rebuild
 * clears it.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.activity.choosemember.ChooseMemberRowView;
import jp.quatenex.line.android.customview.friend.FriendRowData;
import jp.quatenex.myhome.android.activity.privacygroup.controller.CacheEntry;
import jp.quatenex.myhome.android.activity.privacygroup.controller.LoadCallback;

import unnamed.AdapterItem;
import unnamed.CursorGroup;
import unnamed.EmptyCursor;
import unnamed.MultiCursorAdapter;
import unnamed.StringUtils;

public final class PrivacyGroupMemberListAdapter extends MultiCursorAdapter {
	/**
	 * Maps a row key to the member list stored by the panel's toggleMember; a key's presence marks
	 * that row as selected.
	 */
	Map checkedMap = new HashMap();
	final private FriendRowData accessor;	
	final PrivacyGroupMemberPanel owner;
	/**
	 * Keys whose cached members are all already selected; its size feeds the panel's extra item
	 * count.
	 */
	Set removedSet;

	public PrivacyGroupMemberListAdapter(final PrivacyGroupMemberPanel members_panel, final Context context) {
		super(context);
		accessor = new DummyFriendAccessor(this);
		owner = members_panel;
        setCursorGroups(createRows());
        removedSet = new HashSet();
    }

	private static List createRows() {
		List list = new ArrayList();
		// The only group has id 0 over an EmptyCursor, with its header flag false.
		list.add(new CursorGroup(0, new EmptyCursor(), false));
		return list;
	}

	@Override
	public final View newView(final Context context, final int n, final ViewGroup viewGroup) {
		return new ChooseMemberRowView(context, (byte)0);
	}

	@Override
	public final void bindView(final View view, final Context context, final int n) {
		if(super.getCursorItem(n) != null) {
			final ChooseMemberRowView chooseMemberRowView = (ChooseMemberRowView)view;
			final AdapterItem cursorItem = super.getCursorItem(n);
			final Cursor cursor = cursorItem.getCursor();
			FriendRowData rowData = this.accessor;
			String key;
			key = rowData.getStatusMessage(cursor);

			// True if currently selected
			final boolean contains = checkedMap.containsKey(key);
			chooseMemberRowView.bind(cursorItem.getCursor(), rowData, contains);
			
			// Show how many of the group's members are not selected yet
			CacheEntry value = PrivacyGroupMemberPanel.selectionController.getEntry(key);
			if(value != null) {
				List members = new ArrayList(value.members);				
				members.removeAll(PrivacyGroupMemberPanel.selectedMembers);
				if(members.size() == 0) {
					// Every member is already selected: hide the row
					chooseMemberRowView.getBadgeView().setVisibility(View.GONE);
					// Set.add returns false for a key already recorded, so the visibility update
					// and redraw run once per key rather than on every rebind, which would loop
					// through notifyDataSetChanged.
					if(removedSet.add(key)) {
						owner.updateVisibility();
						notifyDataSetChanged();
					}
				}
				else {
					chooseMemberRowView.getBadgeView().getTextView().setText(String.valueOf(members.size()));
					chooseMemberRowView.getBadgeView().setVisibility(View.VISIBLE);
					// Setting dirty makes the panel's shouldShowEmptyText return true.
					owner.dirty = true;
				}
			}
			else {
				chooseMemberRowView.getBadgeView().setVisibility(View.GONE);
				// On a cache miss the badge stays hidden and a load starts; when it completes,
				// AdapterChangeListener calls notifyDataSetChanged, so this row is bound again and
				// can look the entry up once more.
				PrivacyGroupMemberPanel.selectionController.load(key, listener);
			}
		}		
    }

	@Override
	protected List buildCursorGroups() {
        // Clearing here keeps removedSet in step with the fresh rows, since stale keys would
        // inflate the panel's extra item count.
        removedSet.clear();
		return createRows();
	}

    /**
     * One callback object is shared by every cache load that bindView starts.
     */
    LoadCallback listener = new AdapterChangeListener(this);
    private String query;

	final void filter(final String query) {
        // A closed or paused adapter ignores the call, and the stored query stays unchanged.
        if (!this.isClosed() && !this.isPaused()) {
            final boolean notEmpty = StringUtils.isNotEmpty(query);
            this.query = query;
            List rows = this.createRows();
            removedSet.clear();
            // The non-empty flag goes to swapCursorGroups, but the rows are the same single empty
            // group whatever the query.
            this.swapCursorGroups(rows, notEmpty);
        }
    }
}

/*
 * Lists every shared privacy group as a section, with one CursorGroup of member rows for each
 * group in activity.groupList under a header row that names the group. buildCursorGroups and
 * refresh both rebuild through buildAdapterItems, which queries the local store once per group.
 * hasExtra marks header rows, which are drawn as titles and cannot be selected, while member rows
 * are bound through FriendListRowView.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.friendlist.FriendListRowView;
import jp.quatenex.line.android.customview.friend.FriendRowData;
import jp.quatenex.myhome.android.activity.privacygroup.ListViewState;
import jp.quatenex.myhome.android.activity.privacygroup.SharedPrivacyGroupListActivity;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.AdapterItem;
import unnamed.ChatNotifier;
import unnamed.CursorGroup;
import unnamed.GroupSyncHelper;
import unnamed.MultiCursorAdapter;

public final class SharedPrivacyGroupListAdapter extends MultiCursorAdapter
{
    SharedPrivacyGroupListActivity activity;

    public SharedPrivacyGroupListAdapter(SharedPrivacyGroupListActivity sharedprivacygrouplistactivity)
    {
        super(sharedprivacygrouplistactivity);
        activity = sharedprivacygrouplistactivity;
    }

    @Override
    public final View newView(Context context, int position, ViewGroup parent)
    {
        FriendListRowView rowView = new FriendListRowView(context);
        rowView.setOnTitleClickListener(null);
        return rowView;
    }

    @Override
    public final void bindView(View view, Context context, int position)
    {
        // Positions with no item are left unbound.
        if(super.getCursorItem(position) == null)
        {
            return;
        }
        FriendListRowView rowView = (FriendListRowView)view;
        AdapterItem item = super.getCursorItem(position);
        if(item.hasExtra())
        {
            // Group header row: shows the group name and its member count
            int index = activity.groupList.indexOf(new ItemId(item.getGroupId()));
            // Finds the group through an ItemId made from the header's group id; for example,
            // label Friends with count 3 gives the title Friends(3).
            ItemId group = (ItemId)activity.groupList.get(index);
            rowView.setTitle(group.label + "(" + group.count + ")", (Boolean) null);
        } else
        {
            // Each member row gets a new row data object from ChatNotifier and is bound to its own
            // cursor.
            FriendRowData rowData = ChatNotifier.newRowData();
            rowData.getStatusMessage(item.getCursor());
            rowView.bind(item.getCursor(), rowData, false, false, 0);
            rowView.getContentView().setOnClickListener(new RowClickListener(this));
        }
    }

    @Override
    public final boolean isEnabled(int position)
    {
        AdapterItem item = super.getCursorItem(position);
        // Header rows and empty positions cannot be selected.
        return item != null && !item.hasExtra();
    }

    @Override
    protected final List buildCursorGroups()
    {
        return buildAdapterItems();
    }

    /**
     * Groups whose query returns no rows are left out and their cursor is closed. Kept cursors
     * stay open inside CursorGroup, with the group id narrowed to int.
     */
    private List buildAdapterItems()
    {
        List list = new ArrayList();
        for(ItemId itemid : (List<ItemId>) activity.groupList)
        {
            Cursor cursor = GroupSyncHelper.queryGroupMembers(activity, null, itemid.itemId);
            if(cursor != null && cursor.getCount() > 0)
            {
                list.add(new CursorGroup((int)itemid.itemId, cursor, true));
            } else if(cursor != null)
            {
                cursor.close();
            }
        }

        // When no group has members, the activity switches to its EMPTY state, both on the first
        // build and on refresh.
        if(list.size() == 0)
        {
            activity.showState(ListViewState.EMPTY);
        }
        return list;
    }

    public final void refresh()
    {
        changeCursorGroups(buildAdapterItems());
    }
}

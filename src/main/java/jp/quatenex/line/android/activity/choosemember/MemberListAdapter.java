/*
 * Adapter for the edit-member list over one friends cursor, opened from the main database when the
 * adapter is built. Rows are FriendRowViews with a visible checkbox. The selection is kept in
 * selectedIds as the strings getStatusMessage reads from the rows, and each bind sets the checkbox
 * from it. notifyDataSetChanged refreshes the activity's selection state before redrawing.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.quatenex.line.android.customview.friend.FriendRowData;
import jp.quatenex.line.android.customview.friend.FriendRowView;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.SyncStateStore;

final class MemberListAdapter extends BaseAdapter
{
    final EditMemberActivity activity;
    private Context context;
    private FriendRowData friendData;
    /**
     * Package-visible so FinishOrErrorRunnable can requery it after errors.
     */
    Cursor mCursor;
    /**
     * Ordered selected ids; toggleSelection adds an id only when absent, so each appears at most
     * once.
     */
    private ArrayList selectedIds;

    public MemberListAdapter(EditMemberActivity editMemberActivity, Context context1)
    {
        activity = editMemberActivity;
        friendData = SyncStateStore.getFriendRowData();
        context = context1;
        selectedIds = new ArrayList();
        mCursor = SyncStateStore.queryFriends(DatabaseManager.getDatabase(DbType.MAIN), null);
    }

    /**
     * Moves the shared cursor to row i and returns it; callers must read from it before another
     * call moves it again.
     */
    private Cursor cursorAt(int i)
    {
        mCursor.moveToPosition(i);
        return mCursor;
    }

    @Override
    public final int getCount()
    {
        return mCursor.getCount();
    }

    @Override
    public final Object getItem(int i)
    {
        return cursorAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position serves as the id, so ids shift when the cursor contents change.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        FriendRowView friendrowview;
        if (view == null)
        {
            // New rows get the checkbox shown and the status message hidden once; recycled rows
            // keep those settings.
            friendrowview = new FriendRowView(context);
            friendrowview.setCheckboxVisibility(View.VISIBLE);
            friendrowview.setStatusMessageVisible(false);
        } else
        {
            friendrowview = (FriendRowView)view;
        }
        friendrowview.bind(cursorAt(i), friendData);
        // Reads from mCursor, which cursorAt(i) on the line above left at row i.
        friendrowview.setCheckbox(selectedIds.contains(friendData.getStatusMessage(mCursor)));
        return friendrowview;
    }

    public final int getSelectedCount()
    {
        return selectedIds.size();
    }

    public final ArrayList getSelectedIds()
    {
        return selectedIds;
    }

    @Override
    public final void notifyDataSetChanged()
    {
        activity.refreshSelectionState();
        super.notifyDataSetChanged();
    }

    /**
     * Toggles the id at cursor row i and returns the new state; contains and remove on the list
     * take time in proportion to the number selected.
     */
    public final boolean toggleSelection(int i)
    {
        String s = friendData.getStatusMessage(cursorAt(i));
        boolean flag;
        if (selectedIds.contains(s))
        {
            selectedIds.remove(s);
            flag = false;
        } else
        {
            selectedIds.add(s);
            flag = true;
        }
        return flag;
    }
}

/*
 * Handles a tap in the edit list: it toggles the member at list position minus one, so position 1
 * maps to cursor row 0. It then sets the row's checkbox to the new state and refreshes the
 * activity's selection state.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.line.android.customview.friend.FriendRowView;

final class EditMemberItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final EditMemberActivity activity;

    EditMemberItemClickListener(EditMemberActivity editMemberActivity)
    {
        activity = editMemberActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ((FriendRowView)view).setCheckbox(activity.memberAdapter.toggleSelection(i - 1));
        activity.refreshSelectionState();
    }
}

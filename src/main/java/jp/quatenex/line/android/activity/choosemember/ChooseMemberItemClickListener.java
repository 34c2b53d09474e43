/*
 * Handles taps on rows of the choose-member list and does nothing while the activity is sending.
 * It toggles the tapped member through the adapter's findItem, which returns the new state and id.
 * It then updates the row check mark and selected count and reports the change to the activity. A
 * member who is not yet selected first passes a branch chosen by multiSelect: either the selection
 * is replaced by that member, or the policy's member limit is checked and its summary is shown as
 * a dialog.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import java.util.Set;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.StringUtils;

final class ChooseMemberItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final ChooseMemberActivity activity;
    final boolean multiSelect;
    final Set preselected;

    ChooseMemberItemClickListener(ChooseMemberActivity chooseMemberActivity, Set set)
    {
        activity = chooseMemberActivity;
        multiSelect = true;
        preselected = set;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Taps are dropped during a send, so the selection stays fixed until the send completes.
        if (activity.isSending)
        {
            return;
        }
        ChooseMemberRowView choosememberrowview = (ChooseMemberRowView)view;
        // Only adding a member enters this branch; tapping an already selected member goes
        // straight to the toggle below, which removes it.
        if (!activity.memberAdapter.getSelectedMembers().keySet().contains(choosememberrowview.getMemberId()))
        {
            if (multiSelect)
            {
                // The tapped row replaces any earlier selection
                activity.memberAdapter.clearSelection();
                // findItem adds the member to the map that was just cleared, so its first value is
                // true here unless the row has no cursor.
                choosememberrowview.setChecked(((Boolean)activity.memberAdapter.findItem(i).first).booleanValue());
                activity.memberAdapter.reload();
                activity.refreshSelectionState();
                return;
            }
            // Example: 2 existing members, 0 preselected and a limit of 1 gives 3 > 1, so the
            // summary is shown; an empty summary lets the selection go ahead.
            if (activity.existingMembers.size() + preselected.size() + 1 > activity.selectionPolicy.getMemberLimit())
            {
                String s = activity.selectionPolicy.getSummary(activity.getResources());
                if (StringUtils.isNotEmpty(s))
                {
                    CommonDialogs.showConfirmDialog(activity, null, s, null);
                    return;
                }
            }
        }
        // findItem flips the member's entry in the adapter map and returns the new state together
        // with the id.
        Pair pair = activity.memberAdapter.findItem(i);
        choosememberrowview.setChecked(((Boolean)pair.first).booleanValue());
        activity.updateSelectedCount(activity.memberAdapter.getSelectedMembers().size());
        boolean flag = ((Boolean)pair.first).booleanValue();
        activity.onMemberSelectionChanged(flag, (String)pair.second);
    }
}

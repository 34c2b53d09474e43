/*
 * Removes the member whose id is the clicked view's tag from the adapter's selection, tells the
 * activity, updates the selected count and redraws the list so that member's row loses its check
 * mark.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.view.View;

final class ChooseMemberRemoveListener
    implements android.view.View.OnClickListener
{
    final ChooseMemberActivity activity;

    ChooseMemberRemoveListener(ChooseMemberActivity chooseMemberActivity)
    {
        activity = chooseMemberActivity;
    }

    @Override
    public final void onClick(View view)
    {
        String tag = (String)view.getTag();
        activity.memberAdapter.selectedMembers.remove(tag);
        activity.onMemberSelectionChanged(false, tag);
        activity.updateSelectedCount(activity.memberAdapter.getSelectedMembers().size());
        activity.memberAdapter.notifyDataSetChanged();
    }
}

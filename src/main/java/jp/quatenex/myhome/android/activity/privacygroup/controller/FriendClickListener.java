/*
 * Handles taps on friend page rows. It toggles the tapped friend unless that would push the
 * combined selection past 1000, then reports the new total to the activity or shows the limit
 * alert.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.line.android.activity.choosemember.ChooseMemberRowType;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberRowView;
import jp.quatenex.myhome.android.activity.privacygroup.SelectPrivacyGroupMemberActivity;

final class FriendClickListener
    implements AdapterView.OnItemClickListener
{

    final MemberPagerAdapter owner;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (view instanceof ChooseMemberRowView)
        {
            ChooseMemberRowView rowView = (ChooseMemberRowView)view;
            // Title rows are skipped. Deselecting is always allowed. Selecting is allowed only
            // while the selection with this id added stays at or below 1000, so the 1000th
            // distinct id passes and the 1001st is refused.
            if (rowView.getRowType() != ChooseMemberRowType.TITLE)
                if (owner.friendPage.getSelectedItems().contains(rowView.getRowId()) || owner.countMatching(rowView.getRowId()) <= 1000)
                {
                    owner.friendPage.toggleMember(rowView.getRowId());
                    ((SelectPrivacyGroupMemberActivity)owner.context).updateSelectedCount(owner.countMatching(""));
                } else
                {
                    PrivacyGroupUtils.showFriendLimitAlert(owner.context);
                }
        }
    }

    FriendClickListener(MemberPagerAdapter adapter)
    {
        owner = adapter;
    }
}

/*
 * Handles taps on group panel rows in the same way as friend rows, but it weighs the whole member
 * list of the tapped group against the 1000 limit.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.line.android.activity.choosemember.ChooseMemberRowView;
import jp.quatenex.myhome.android.activity.privacygroup.PrivacyGroupMemberPanel;
import jp.quatenex.myhome.android.activity.privacygroup.SelectPrivacyGroupMemberActivity;

final class GroupClickListener
    implements AdapterView.OnItemClickListener
{

    final MemberPagerAdapter owner;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (view instanceof ChooseMemberRowView)
        {
            ChooseMemberRowView rowView = (ChooseMemberRowView)view;
            // The cached entry for the tapped group supplies its member list, which the check
            // below adds to the selection before counting.
            CacheEntry entry = PrivacyGroupMemberPanel.selectionController.getEntry(rowView.getRowId());
            // A group that is already selected can always be toggled off. A new group passes only
            // if the union with its members stays at or below 1000 distinct ids, so people already
            // selected as friends or through other groups don't count twice.
            if (owner.groupPage.getSelectedMap().keySet().contains(rowView.getRowId()) || owner.countExcluding(entry.members) <= 1000)
            {
                owner.groupPage.toggleMember(entry);
                ((SelectPrivacyGroupMemberActivity)owner.context).updateSelectedCount(owner.countMatching(""));
            } else
            {
                PrivacyGroupUtils.showFriendLimitAlert(owner.context);
            }
        }
    }

    GroupClickListener(MemberPagerAdapter adapter)
    {
        owner = adapter;
    }
}

/*
 * Switches the member selection screen to the friend page: highlights the friend tab, pages over,
 * refreshes that page and selects its tab.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberPageType;

final class FriendTabClickListener
    implements View.OnClickListener
{
    final SelectPrivacyGroupMemberActivity activity;

    FriendTabClickListener(SelectPrivacyGroupMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.friendTab.setSelected(true);
        activity.groupTab.setSelected(false);
        // Smooth-scrolls to the page whose index is FRIEND.code; when the page changes,
        // TabPageChangeListener also calls selectTab, so it can run twice per click.
        activity.viewPager.setCurrentItem(MemberPageType.FRIEND.code, true);
        activity.pagerAdapter.friendPage.refresh();
        activity.selectTab(MemberPageType.FRIEND);
    }
}

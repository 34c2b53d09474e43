/*
 * Switches the member selection screen to the group page: highlights the group tab, pages over,
 * refreshes that page and selects its tab.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberPageType;

final class GroupTabClickListener
    implements View.OnClickListener
{
    final SelectPrivacyGroupMemberActivity activity;

    GroupTabClickListener(SelectPrivacyGroupMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.friendTab.setSelected(false);
        activity.groupTab.setSelected(true);
        // Smooth-scrolls to the page whose index is GROUP.code; when the page changes,
        // TabPageChangeListener also calls selectTab, so it can run twice per click.
        activity.viewPager.setCurrentItem(MemberPageType.GROUP.code, true);
        activity.pagerAdapter.groupPage.refresh();
        activity.selectTab(MemberPageType.GROUP);
    }
}

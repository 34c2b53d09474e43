/*
 * Keeps the member screen's tab selection in step with swipes: each selected page index is mapped
 * through MemberPageType.fromCode and passed to selectTab. Scroll progress and scroll state are
 * ignored.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.support.v4.view.ViewPager;

import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberPageType;

final class TabPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final SelectPrivacyGroupMemberActivity activity;

    TabPageChangeListener(SelectPrivacyGroupMemberActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        activity.selectTab(MemberPageType.fromCode(position));
    }
}

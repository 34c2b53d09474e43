/*
 * Friend tab click: animates the ViewPager to the index equal to the FRIEND code, then tells the
 * activity which tab was selected.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.view.View;

final class FriendTabClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        activity.viewPager.setCurrentItem(TabType.FRIEND.getCode(), true);
        activity.onTabSelected(TabType.FRIEND);
    }

    final SelectChatInnerActivity activity;

    FriendTabClickListener(SelectChatInnerActivity ownerActivity)
    {
        activity = ownerActivity;
    }
}

/*
 * Sends a search statistics event each time the friend search field gains focus; losing focus
 * sends nothing.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

import unnamed.StatsUtil;
import unnamed.EventName;

final class FriendListSearchFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final FriendListFriendView view;

    FriendListSearchFocusListener(FriendListFriendView friendlistfriendview)
    {
        view = friendlistfriendview;
    }

    @Override
    public final void onFocusChange(View view1, boolean hasFocus)
    {
        if(hasFocus)
            StatsUtil.newBuilder(EventName.FRIENDS_CLICK_SEARCH_IN_FRIENDS).send();
    }
}

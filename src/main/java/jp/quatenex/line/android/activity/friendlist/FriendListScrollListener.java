/*
 * Stores each new scroll state in the adapter's displayMode, which row binding uses. When the user
 * starts a touch scroll (state 1, SCROLL_STATE_TOUCH_SCROLL), it also hides the keyboard.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.widget.AbsListView;

final class FriendListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final FriendListFriendView view;

    FriendListScrollListener(FriendListFriendView friendlistfriendview)
    {
        view = friendlistfriendview;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        view.adapter.displayMode = i;
        switch(i)
        {
        case 1:
            view.hideKeyboard();
            break;
        }
    }
}

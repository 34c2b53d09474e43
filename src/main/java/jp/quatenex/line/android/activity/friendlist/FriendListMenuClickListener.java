/*
 * Opens a new friend list menu dialog, built with the friend view's context, on every click.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

import unnamed.FriendListMenuDialog;

final class FriendListMenuClickListener
    implements android.view.View.OnClickListener
{
    final FriendListFriendView view;

    FriendListMenuClickListener(FriendListFriendView friendlistfriendview)
    {
        view = friendlistfriendview;
    }

    @Override
    public final void onClick(View view1)
    {
        FriendListMenuDialog dialog = new FriendListMenuDialog(view.getContext());
        dialog.show();
    }
}

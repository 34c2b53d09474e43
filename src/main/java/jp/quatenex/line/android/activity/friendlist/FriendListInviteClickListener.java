/*
 * On click, asks the client's invitation API for share text. FriendListShareCallback handles the
 * reply, so nothing here waits for it.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

import unnamed.AppContext;

final class FriendListInviteClickListener
    implements android.view.View.OnClickListener
{
    final FriendListFriendView view;

    FriendListInviteClickListener(FriendListFriendView friendlistfriendview)
    {
        view = friendlistfriendview;
    }

    @Override
    public final void onClick(View view1)
    {
        AppContext.getClient().getInvitationApi().requestShareText(new FriendListShareCallback(this));
    }
}

/*
 * Handles the block confirmation dialog. Any click delivered here dismisses the dialog, then calls
 * the activity's blockFriend with the friend's getName() value and the activity's blockCallback.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.DialogInterface;

import unnamed.ChatMessage;

final class FriendBlockClickListener implements DialogInterface.OnClickListener {

    final FriendListActivity activity;
    final ChatMessage friend;

    FriendBlockClickListener(FriendListActivity activity, ChatMessage friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.blockFriend(this.friend.getName(), this.activity.blockCallback);
    }
}

/*
 * Handles the hide confirmation dialog. Any click delivered here dismisses the dialog, then asks
 * the activity to delete the friend identified by its getName() value.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.DialogInterface;

import unnamed.ChatMessage;

final class FriendDeleteClickListener implements DialogInterface.OnClickListener {

    final FriendListActivity activity;
    final ChatMessage friend;

    FriendDeleteClickListener(FriendListActivity activity, ChatMessage friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.deleteFriend(this.friend.getName());
    }
}

/*
 * Provides the actions of the long-press contact dialog opened by FriendListProfileListener. Each
 * action reaches the friend list through the listener's activity field. Chat history opens the
 * chat for the stored mid, block goes to the activity's block confirmation, and hide shows a
 * confirm dialog whose handler deletes the friend.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.ChatMessage;

final class FriendContextMenuHandler extends ContactActionDialog {

    final FriendListProfileListener listener;
    final String mid;
    final ChatMessage friend;

    FriendContextMenuHandler(FriendListProfileListener listener, Context context, ChatMessage chat, String mid, ChatMessage friend) {
        super(context, chat);
        this.listener = listener;
        this.mid = mid;
        this.friend = friend;
    }

    @Override
    protected final void onChatHistoryClick() {
        this.listener.activity.startActivity(ChatHistoryActivity.createIntent(this.listener.activity, ChatHistoryRequest.forChat(this.mid)));
    }

    @Override
    protected final void onBlockClick() {
        this.listener.activity.confirmBlockFriend(this.friend);
    }

    @Override
    protected final void onHideClick() {
        FriendListActivity activity = this.listener.activity;
        ChatMessage friend = this.friend;
        // The friend's getBody() value fills the format argument of the confirm message.
        CommonDialogs.showConfirmDialog(activity.context, null, activity.context.getString(2131165962, friend.getBody()), new FriendDeleteClickListener(activity, friend));
    }
}

/*
 * Click handler that opens the chat history screen for the user id given at construction. It
 * builds the intent from the activity's context field with a request scoped to that user, and
 * leaves the current activity running.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.view.View;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;

final class OpenChatClickListener implements View.OnClickListener {
    final AddFriendByUserIdActivity activity;
    final String userId;

    OpenChatClickListener(AddFriendByUserIdActivity addFriendByUserIdActivity, String str) {
        this.activity = addFriendByUserIdActivity;
        this.userId = str;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(ChatHistoryActivity.createIntent(this.activity.context, ChatHistoryRequest.forUser(this.userId)));
    }
}

/*
 * Task callback for sharing a post into a chat: every outcome dismisses the activity's progress
 * dialog, and the start of the task also opens the chat history screen for the stored request.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Intent;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.common.access.TaskCallback;

final class ChatHistoryCallback implements TaskCallback {

    final SelectChatInnerActivity activity;

    final ChatHistoryRequest request;

    ChatHistoryCallback(final SelectChatInnerActivity activity, final ChatHistoryRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onStart() {
        this.activity.progressDialog.hideProgress();
        // The chat is opened as soon as the task reports it has started, and the selector finishes
        // so it is not left behind the chat screen.
        final Intent intent = ChatHistoryActivity.createIntent(this.activity, this.request);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public final void onError(final Exception ex) {
        this.activity.progressDialog.hideProgress();
        this.activity.showError(ex);
    }

    @Override
    public final void onComplete() {
        this.activity.progressDialog.hideProgress();
    }
}

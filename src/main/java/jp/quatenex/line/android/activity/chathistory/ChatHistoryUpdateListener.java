package jp.quatenex.line.android.activity.chathistory;

import unnamed.ResendListener;
import unnamed.AsyncOperationCallback;

/**
 * Reloads the chat history after a resend, but only when the result is not the activity's
 * sendCallback.
 */
final class ChatHistoryUpdateListener implements ResendListener {

	final ChatHistoryActivity activity;

	ChatHistoryUpdateListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onSuccess(AsyncOperationCallback result) {
		// This is an identity comparison. Success and failure are handled the same way, and the
		// refresh runs on the activity's handler.
		if (activity.sendCallback != result) {
			activity.handler.post(activity.refreshRunnable);
		}
	}

	@Override
	public void onFailure(AsyncOperationCallback result) {
		if (activity.sendCallback != result) {
			activity.handler.post(activity.refreshRunnable);
		}
	}

}

/*
 * Receives the outcome of the search started by AddFriendClickListener and routes it to the
 * activity: a null message becomes a network error, a buddy flag shows the already-added view, and
 * anything else shows the result.
 */
package jp.quatenex.line.android.activity.addfriend;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatMessage;
import unnamed.SearchCallback;

final class AddFriendRequestCallback implements SearchCallback {
    final AddFriendByUserIdActivity activity;
    final String userId;

    AddFriendRequestCallback(AddFriendByUserIdActivity addFriendByUserIdActivity, String str) {
        this.activity = addFriendByUserIdActivity;
        this.userId = str;
    }

    @Override
    public final void onResult(ChatMessage chatMessage) {
        // Only the failure paths hide the loading dialog here; the two success branches leave it
        // to the activity methods they call.
        if (chatMessage == null) {
            this.activity.loadingDialog.hideLoading();
            CommonDialogs.showNetworkErrorDialog(this.activity.context, null);
        } else if (chatMessage.hasBuddyFlag()) {
            this.activity.showAlreadyAdded(this.userId);
        } else {
            this.activity.showResult(this.userId);
        }
    }

    @Override
    public final void onNotFound(String userId) {
        this.activity.loadingDialog.hideLoading();
        // Both onNotFound and onError hide the loading dialog before showing their message, with
        // no retry action attached.
        CommonDialogs.showMessageDialogById(this.activity.context, R.string.receiver_not_found, null);
    }

    @Override
    public final void onError(Exception exception) {
        this.activity.loadingDialog.hideLoading();
        ErrorDialogs.createErrorDialog(this.activity.context, exception, null);
    }
}

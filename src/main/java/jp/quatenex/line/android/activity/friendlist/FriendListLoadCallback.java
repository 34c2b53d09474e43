/*
 * Handles the result of a friend list load for FriendListActivity. Success hides the progress
 * indicator and refreshes the list. Failure hides progress and shows an error dialog. Neither path
 * touches the activity once it is finishing.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.WeakHandlerResultCallback;

final class FriendListLoadCallback extends WeakHandlerResultCallback {

    final FriendListActivity activity;

    FriendListLoadCallback(FriendListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onResult(ChatEvent event) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.hideProgress();
        this.activity.refreshList();
    }

    @Override
    public final void onError(Throwable error) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.hideProgress();
        ErrorDialogs.createErrorDialog(this.activity, error, null);
    }
}

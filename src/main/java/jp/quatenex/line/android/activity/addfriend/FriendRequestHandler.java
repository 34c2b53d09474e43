/*
 * Handles the result of the friend request. Each method first checks that the activity is not
 * finishing, so a result that arrives after the screen closes does nothing. On success it hides
 * loading, shows a toast, clears the search input and finishes the activity. On error it shows a
 * dialog whose button refreshes through ErrorDismissListener.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.os.Handler;
import android.widget.Toast;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.WeakHandlerResultCallback;

final class FriendRequestHandler extends WeakHandlerResultCallback {
    final AddFriendByUserIdActivity activity;

    FriendRequestHandler(AddFriendByUserIdActivity addFriendByUserIdActivity, Handler handler) {
        super(handler);
        this.activity = addFriendByUserIdActivity;
    }

    @Override
    public final void onResult(ChatEvent chatEvent) {
        if (!this.activity.isFinishing()) {
            this.activity.loadingDialog.hideLoading();
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, R.string.add_friend_sent_message, 1).show();
            this.activity.searchInput.setText("");
            this.activity.finish();
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (!this.activity.isFinishing()) {
            this.activity.loadingDialog.hideLoading();
            ErrorDialogs.createErrorDialog(this.activity, th, new ErrorDismissListener(this));
        }
    }
}

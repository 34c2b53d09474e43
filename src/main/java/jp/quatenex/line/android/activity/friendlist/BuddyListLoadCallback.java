/*
 * Handles the result of loading the buddy list for FriendBuddyListActivity. Both paths return
 * early if the activity is finishing, and otherwise first dismiss the shared progress indicator
 * from FriendContactActions.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.WeakHandlerResultCallback;

final class BuddyListLoadCallback extends WeakHandlerResultCallback {

    final FriendBuddyListActivity activity;

    BuddyListLoadCallback(FriendBuddyListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onResult(ChatEvent event) {
        if (activity.isFinishing()) {
            return;
        }
        FriendContactActions.getInstance().dismissProgress();
        activity.adapter.refresh();
        // After the refresh, an empty adapter closes the screen. At least one row tells the
        // activity the list has loaded.
        if (activity.adapter.getCount() <= 0) {
            activity.finish();
        } else {
            activity.onBuddyListLoaded();
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (activity.isFinishing()) {
            return;
        }
        FriendContactActions.getInstance().dismissProgress();
        // A failure leaves the screen open and shows an error dialog built from the throwable.
        ErrorDialogs.createErrorDialog(activity, error, null);
    }
}

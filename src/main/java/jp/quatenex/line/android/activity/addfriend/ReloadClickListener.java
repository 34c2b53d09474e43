/*
 * Dialog button handler that restarts the activity's profile load task, so a failed load can be
 * tried again from the dialog.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {
    final AddFriendByUserIdActivity activity;

    ReloadClickListener(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        this.activity.startProfileLoadTask();
    }
}

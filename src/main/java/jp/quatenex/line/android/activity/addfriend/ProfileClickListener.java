/*
 * Picture click handler installed by FindFriendTask; it reaches the activity through the task and
 * keeps at most one profile dialog showing.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.view.View;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;

final class ProfileClickListener implements View.OnClickListener {
    final FindFriendTask task;
    final String mid;

    ProfileClickListener(FindFriendTask findFriendTask, String str) {
        this.task = findFriendTask;
        this.mid = str;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is created only when none exists or the last one is no longer showing, so
        // taps while it is open do nothing.
        if (this.task.activity.profileDialog == null || !this.task.activity.profileDialog.isShowing()) {
            this.task.activity.profileDialog = ProfileDialog.create(this.task.activity.context, this.mid);
            // The callback lets the dialog update the activity's profile view once it has loaded.
            this.task.activity.profileDialog.setCallbacks(new ProfileDialogCallback(this));
            this.task.activity.profileDialog.show();
        }
    }
}

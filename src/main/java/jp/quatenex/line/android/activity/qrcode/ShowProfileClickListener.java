/*
 * On a thumbnail tap, opens a profile dialog for the stored user id and attaches
 * ProfileDialogCallback, which updates the friend state once the profile loads.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.view.View;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;

final class ShowProfileClickListener implements android.view.View.OnClickListener {

    final String userId;
    final FindFriendTask task;

    ShowProfileClickListener(FindFriendTask findfriendtask, String s) {
        task = findfriendtask;
        userId = s;
    }

    public final void onClick(View view) {
        // A new dialog is created only when none exists or the current one is not showing, so
        // repeated taps do not stack dialogs.
        if (task.activity.profileDialog == null || !task.activity.profileDialog.isShowing()) {
            task.activity.profileDialog = ProfileDialog.create(task.activity.context, userId);
            task.activity.profileDialog.setCallbacks(new ProfileDialogCallback(this));
            task.activity.profileDialog.show();
        }
    }
}

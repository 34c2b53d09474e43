/*
 * Callback attached to the profile dialog: when the dialog reports a loaded profile, it updates
 * the activity's profile view for that id with the self flag false, reaching the activity through
 * listener and task.
 */
package jp.quatenex.line.android.activity.addfriend;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;

final class ProfileDialogCallback extends ProfileDialogCallbacks {
    final ProfileClickListener listener;

    ProfileDialogCallback(ProfileClickListener profileClickListener) {
        this.listener = profileClickListener;
    }

    @Override
    protected final void onProfileLoaded(ProfileDialog profileDialog, String str) {
        this.listener.task.activity.updateProfileView(false, str);
    }
}

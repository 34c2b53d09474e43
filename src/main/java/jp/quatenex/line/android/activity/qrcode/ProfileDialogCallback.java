/*
 * When the profile dialog reports a loaded profile, the add-friend activity is set to the friend
 * state for that id, not the self state. The activity is reached through the click listener's
 * task.
 */
package jp.quatenex.line.android.activity.qrcode;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;

final class ProfileDialogCallback extends ProfileDialogCallbacks {
	
    final ShowProfileClickListener listener;

    ProfileDialogCallback(ShowProfileClickListener showprofileclicklistener) {
        listener = showprofileclicklistener;
    }

    protected final void onProfileLoaded(ProfileDialog profiledialog, String s) {
        listener.task.activity.setFriendState(false, s);
    }
}

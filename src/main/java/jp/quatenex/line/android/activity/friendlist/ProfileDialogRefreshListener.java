/*
 * When a profile dialog finishes loading a contact, reloads the activity's adapter data and then
 * redraws the activity's views. The contact id is not used.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;

final class ProfileDialogRefreshListener extends ProfileDialogCallbacks {
    final FriendBuddyListActivity activity;

    ProfileDialogRefreshListener(FriendBuddyListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onProfileLoaded(ProfileDialog profileDialog, String contactId) {
        activity.adapter.refresh();
        activity.refreshViews();
    }
}

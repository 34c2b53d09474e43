/*
 * Profile dialog callback that refreshes the friend list each time the dialog reports it was
 * dismissed.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;

final class ProfileDismissTask extends ProfileDialogCallbacks {

    final FriendListActivity activity;

    ProfileDismissTask(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onDismissed() {
        this.activity.refreshList();
    }
}

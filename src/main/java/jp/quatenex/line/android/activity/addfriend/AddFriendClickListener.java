/*
 * Click handler for the add-friend button: it reads the mid of the profile the activity last
 * found, shows the loading dialog, and passes that mid to SearchTaskManager with an
 * AddFriendRequestCallback that reports back to the same activity.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.view.View;

import unnamed.SearchTaskManager;

final class AddFriendClickListener implements View.OnClickListener {
    final AddFriendByUserIdActivity activity;

    AddFriendClickListener(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddFriendByUserIdActivity addFriendByUserIdActivity = this.activity;
        // FindFriendTask attaches this listener only after it has found a profile.
        String mid = this.activity.foundProfile.getMid();
        addFriendByUserIdActivity.loadingDialog.showLoading();
        SearchTaskManager.getInstance().search(mid, new AddFriendRequestCallback(addFriendByUserIdActivity, mid));
    }
}

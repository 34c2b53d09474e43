/*
 * Add button handler. It shows the progress dialog and searches for the pending id set by
 * FindFriendTask, with UserLookupCallback receiving the outcome.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.view.View;

import unnamed.SearchTaskManager;

final class SearchIdClickListener implements android.view.View.OnClickListener {
	
    final AddFriendByQRCodeActivity activity;

    SearchIdClickListener(AddFriendByQRCodeActivity addfriendbyqrcodeactivity) {
    	activity = addfriendbyqrcodeactivity;
    }

    public final void onClick(View view) {
        // The id is read when the button is tapped, so it is whatever the last lookup stored.
        String s = activity.pendingMid;
        activity.progressDialog.show();
        SearchTaskManager.getInstance().search(s, new UserLookupCallback(activity));
    }
}

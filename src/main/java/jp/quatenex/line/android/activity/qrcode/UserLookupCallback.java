/*
 * Search callback for the add button. A null chat hides the progress indicator and shows a network
 * error, a chat with the buddy flag shows the already-friend state, and any other chat shows the
 * add confirmation. Not-found and error results also hide the progress indicator before showing
 * their dialog.
 */
package jp.quatenex.line.android.activity.qrcode;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatMessage;
import unnamed.SearchCallback;

final class UserLookupCallback implements SearchCallback {
	
    final AddFriendByQRCodeActivity activity;
    
    UserLookupCallback(AddFriendByQRCodeActivity addfriendbyqrcodeactivity) {
    	activity = addfriendbyqrcodeactivity;
    }

    public final void onResult(ChatMessage chat) {
        // A null chat is treated as a network failure, not as not found.
        if (chat == null) {
            activity.hideProgress();
            CommonDialogs.showNetworkErrorDialog(activity.context, null);
        } else
        if (chat.hasBuddyFlag()) {
        	activity.showAlreadyFriend();
        } else {
        	activity.showAddConfirm();
        }
    }

    public final void onNotFound(String s) {
        activity.hideProgress();
        CommonDialogs.showMessageDialogById(activity.context, R.string.notfound_profile, null);
    }

    public final void onError(Exception exception) {
        activity.hideProgress();
        ErrorDialogs.createErrorDialog(activity.context, exception, null);
    }
}

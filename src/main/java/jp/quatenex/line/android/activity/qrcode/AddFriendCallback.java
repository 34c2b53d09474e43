/*
 * Handles the result of a channel search made while adding a friend from a QR code. If the event
 * requires agreement, the activity is registered for the agreement result and the agreement screen
 * opens; in any other case, including a null event, the add confirmation is shown. On a search
 * error, a server error dialog offers a retry that refreshes the activity.
 */
package jp.quatenex.line.android.activity.qrcode;

import jp.quatenex.line.android.activity.channel.ChannelAgreementActivity;
import jp.quatenex.line.android.activity.channel.ChannelAgreementResultManager;
import jp.quatenex.line.android.activity.addfriend.SearchResultCallback;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.CmsErrorType;
import unnamed.ChannelEvent;

final class AddFriendCallback extends SearchResultCallback {
	
    final AddFriendByQRCodeActivity activity;

    AddFriendCallback(AddFriendByQRCodeActivity addfriendbyqrcodeactivity) {
    	activity = addfriendbyqrcodeactivity;
    }

    public final void onSearchResult(ChannelEvent channelEvent) {
        if (channelEvent!= null && channelEvent.agreementRequired) {
        	// The listener is added before the agreement screen starts so that the activity is
        	// registered when the result arrives.
        	ChannelAgreementResultManager.getInstance().addListener(activity);
            activity.startActivity(ChannelAgreementActivity.createIntent(activity, channelEvent.channelId, channelEvent.mid));
        } else {
            activity.showAddConfirm();
        }
    }

    public final void onSearchError(Exception exception) {
        // Nothing is done for an activity that is already finishing, so no dialog is built on it.
        if (!activity.isFinishing()) {
        	activity.hideProgress();
            ErrorDialogs.createServerErrorDialog(activity, CmsErrorType.FAILED_TO_ADD_FRIEND, null, new RetryAddFriendListener(this));
        }
    }
}

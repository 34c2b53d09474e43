/*
 * Handles the result of the user search for the add-friend screen. A result that needs no
 * agreement is shown directly by its mid. One that needs agreement first registers the activity
 * with ChannelAgreementResultManager and then opens the agreement screen for its channel and mid,
 * so the activity is already listening when that screen reports back.
 */
package jp.quatenex.line.android.activity.addfriend;

import jp.quatenex.line.android.activity.channel.ChannelAgreementActivity;
import jp.quatenex.line.android.activity.channel.ChannelAgreementResultManager;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChannelEvent;

final class SearchCallbackHandler extends SearchResultCallback {
    final AddFriendByUserIdActivity activity;

    SearchCallbackHandler(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchResult(ChannelEvent channelEvent) {
        if (channelEvent == null || !channelEvent.agreementRequired) {
            this.activity.showResult(channelEvent.mid);
            return;
        }
        ChannelAgreementResultManager.getInstance().addListener(this.activity);
        this.activity.startActivity(ChannelAgreementActivity.createIntent(this.activity, channelEvent.channelId, channelEvent.mid));
    }

    @Override
    public final void onSearchError(Exception exception) {
        // Errors are ignored once the activity is finishing; otherwise loading is hidden and an
        // error dialog offers a refresh.
        if (!this.activity.isFinishing()) {
            this.activity.loadingDialog.hideLoading();
            ErrorDialogs.createErrorDialog(this.activity, exception, new RetryClickListener(this));
        }
    }
}

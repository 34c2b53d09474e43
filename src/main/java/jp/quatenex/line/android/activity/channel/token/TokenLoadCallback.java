/*
 * Stores the issued-token record from the channel lookup on the activity and then calls
 * onIssuedTokenLoaded. Errors go to showError.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.ChannelInfoCallback;
import unnamed.IssuedToken;

/**
 * 以前アカウント連携トークンを発行した事があるかどうかをAPIからの問い合わせのコールバック
 */
final class TokenLoadCallback extends ChannelInfoCallback {
    final ChannelTokenLoadingActivity activity;

    TokenLoadCallback(ChannelTokenLoadingActivity channeltokenloadingactivity) {
        super();
        activity = channeltokenloadingactivity;
    }

    @Override
    public final void onError(Throwable throwable) {
        activity.showError(throwable);
    }

    @Override
    public final void onChannelInfo(IssuedToken issuedtoken) {
        // The record is assigned first so that onIssuedTokenLoaded and later steps, such as
        // TokenCookieCallback reading redirectUrl, can see it.
        activity.issuedToken = issuedtoken;
        activity.onIssuedTokenLoaded();
    }
}

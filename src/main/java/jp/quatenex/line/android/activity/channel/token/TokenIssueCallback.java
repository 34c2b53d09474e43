/*
 * Handles the channel authentication result. Failures go to showError and permission denial goes
 * to the activity's handler. A granted token starts a channel-data request, and
 * TokenCookieCallback turns its response into a cookie before the activity opens with the token.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.AppContext;
import unnamed.ChannelAuthCallback;
import unnamed.TokenInfo;

/**
 * 外部連携トークン発行APIの実行
 * onTokenで、アカウント連携トークンを取得し、webviewのCookieに設定して、リダイレクトさせます。
 */
final class TokenIssueCallback extends ChannelAuthCallback {
    final ChannelTokenLoadingActivity activity;

    TokenIssueCallback(ChannelTokenLoadingActivity channeltokenloadingactivity) {
        super();
        activity = channeltokenloadingactivity;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        activity.showError(throwable);
    }

    @Override
    public final void onToken(TokenInfo tokeninfo) {
        ChannelTokenLoadingActivity channeltokenloadingactivity = activity;
        String s = activity.channelId;

        // The request uses the session access token, the current user id and the activity's
        // channelId. The tokeninfo is kept for use after the cookie step.
        AppContext.getMoreTabApi().requestChannelData(AppContext.getSession().getAccessToken(), AppContext.getInstance().getUserId(), s).execute(new TokenCookieCallback(channeltokenloadingactivity, tokeninfo));
        return;
    }

    @Override
    public final void onPermissionDenied() {
        activity.handlePermissionDenied();
    }
}

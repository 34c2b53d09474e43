/*
 * Handles the user's answer on the connect prompt. Allowing shows progress and loads the channel
 * with the stored issued token. Disallowing finishes the activity. The email-registration case
 * shows an unknown-error dialog whose button also finishes it.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.ChannelManager;
import unnamed.CommonDialogs;
import unnamed.LineConnectActionListener;

/**
 * 「許可」ボタンを一度押した後の処理です。
 */
final class TokenLoadingActionListener implements LineConnectActionListener {
    final ChannelTokenLoadingActivity activity;

    TokenLoadingActionListener(ChannelTokenLoadingActivity channeltokenloadingactivity) {
        activity = channeltokenloadingactivity;
    }

    // 「許可」ボタンを押すと実行
    @Override
    public final void onAllow() {
        ChannelTokenLoadingActivity channeltokenloadingactivity = activity;
        // Progress is shown before the load starts. issuedToken must already be set, because a
        // null value throws on the field reads below.
        activity.progressDialog.show();
        ChannelManager.getInstance();
        String s = activity.issuedToken.channelId;
        String s1 = activity.issuedToken.redirectUrl;
        TokenLoadingCallback tokenloadingcallback = new TokenLoadingCallback(channeltokenloadingactivity);
        ChannelManager.getInstance().loadChannel(s, s1, tokenloadingcallback);
    }

    @Override
    public final void onDisallow() {
        activity.finish();
    }

    @Override
    public final void onEmailRegistration() {
        CommonDialogs.showUnknownErrorDialog(activity, new TokenLoadingRetryClickListener(this));
    }
}

/*
 * Result of the channel load started on allow. A token opens the activity with it, while
 * permission denial and failures both go to showError, denial with a null throwable.
 */
package jp.quatenex.line.android.activity.channel.token;

import unnamed.ChannelAuthCallback;
import unnamed.TokenInfo;

final class TokenLoadingCallback extends ChannelAuthCallback {
    final ChannelTokenLoadingActivity activity;

    TokenLoadingCallback(ChannelTokenLoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPermissionDenied() {
        activity.showError((Throwable) null);
    }

    @Override
    public final void onToken(TokenInfo tokeninfo) {
        activity.openWithToken(tokeninfo);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        activity.showError(throwable);
    }
}

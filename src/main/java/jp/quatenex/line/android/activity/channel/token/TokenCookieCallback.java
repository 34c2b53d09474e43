/*
 * Uses the channel-data response string as a cookie value for the host of the issued token's
 * redirect URL. It then posts either the error path or the success path to the activity's handler,
 * so the activity's methods run on that handler's thread and not inline.
 */
package jp.quatenex.line.android.activity.channel.token;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;
import unnamed.StringUtils;
import unnamed.TokenInfo;

/**
 * 外部連携トークンをもらった後の処理
 */
final class TokenCookieCallback implements LineAtTaskListener {
    final ChannelTokenLoadingActivity activity;
    final TokenInfo tokenInfo;

    TokenCookieCallback(ChannelTokenLoadingActivity channeltokenloadingactivity, TokenInfo tokeninfo) {
        activity = channeltokenloadingactivity;
        tokenInfo = tokeninfo;
    }

    @Override
    public final void onResponse(AccountSession accountsession, Object obj, LineAtException line_atexception) {
        String s = (String) obj;
        // An exception or an empty response goes to the error path, and the posted exception is
        // null when only the string was empty.
        if (line_atexception != null || !StringUtils.isNotEmpty(s)) {
            activity.handler.post(new TokenErrorRunnable(this, line_atexception));
            return;
        }

        // The activity's issuedToken must already be loaded. A redirect URL without a host gives
        // null and skips the cookie.
        String s1 = activity.issuedToken.redirectUrl;
        String s2 = Uri.parse(s1).getHost();
        boolean flag = false;
        CookieManager cookiemanager = CookieManager.getInstance();
        cookiemanager.setAcceptCookie(true);
        if (s2 != null && StringUtils.isNotEmpty(s)) {
            String s3 = CookieManager.getInstance().getCookie(s2);
            String s4 = (new StringBuilder("at_cc=")).append(s).toString();
            // The cookie is set only if it is missing. For example, existing "a=1" lacks
            // "at_cc=xyz", so it is set and the sync runs.
            if (s3 == null || !s3.contains(s4)) {
                cookiemanager.setCookie(s2, s4);
                flag = true;
            }
        }
        if (flag) {
            CookieSyncManager.getInstance().sync();
        }
        activity.handler.post(new TokenSuccessRunnable(this));
        return;
    }
}

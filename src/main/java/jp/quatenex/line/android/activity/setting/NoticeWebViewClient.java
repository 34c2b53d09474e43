/*
 * Web view client for the settings notice screen. Plain http links go to an outside viewer through
 * an ACTION_VIEW intent instead of loading in the view. Every other url, including https and an
 * empty one, goes to the parent client.
 */
package jp.quatenex.line.android.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import unnamed.StringUtils;

final class NoticeWebViewClient extends jp.quatenex.common.android.notice.board.NoticeWebViewClient {
    final SettingsNoticeActivity activity;

    NoticeWebViewClient(SettingsNoticeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StringUtils.isNotEmpty(url) && "http".equalsIgnoreCase(Uri.parse(url).getScheme())) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            // Returning true tells the WebView not to load the url itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

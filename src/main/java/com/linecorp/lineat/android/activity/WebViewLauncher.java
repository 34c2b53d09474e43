/*
 * Opens LineAtWebViewActivity for a URL string, then records that URL in settings under
 * RENEWAL_NOTIFICATION_URL.
 */
package com.linecorp.lineat.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.activity.login.LineAtWebViewActivity;

import unnamed.ServiceLocator;
import unnamed.PreferenceKey;

/**
 * WebView のランチャー
 */
public final class WebViewLauncher {

    /**
     * WebView 画面を起動し、URL を保存します.
     * @param context   コンテキスト
     * @param url       URL
     */
    public static final void launch(Context context, String url) {
        Intent intent = LineAtWebViewActivity.createIntent(context, Uri.parse(url));
        // The URL is stored only after startActivity returns, so an exception there leaves the
        // saved setting unchanged.
        context.startActivity(intent);

        // URL をセーブ
        ServiceLocator.services.getSettings().putString(PreferenceKey.RENEWAL_NOTIFICATION_URL, url);
    }
}

/*
 * WebView that, on every construction path, turns off JavaScript and file access, and plugins
 * below Jelly Bean.
 */
package com.linecorp.lineat.android.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 安全性のためにいくつかの機能を無効化したWebView。
 *
 */
public class LineAtSafeWebView extends WebView {

    public LineAtSafeWebView(Context context) {
        super(context);
        this.configureSettings();
    }

    public LineAtSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configureSettings();
    }

    public LineAtSafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.configureSettings();
    }

    private void configureSettings() {

        // Called in each constructor right after super, so the settings are in place before
        // callers load any page.
        WebSettings settings = this.getSettings();

        // javasciptを無効にする
        settings.setJavaScriptEnabled(false);

        // プラグインの呼び出しを無効にする
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // The plugin setting is changed only on versions below Jelly Bean.
            settings.setPluginState(WebSettings.PluginState.OFF);
        }

        // ファイルアクセスを無効にする
        settings.setAllowFileAccess(false);

    }
}

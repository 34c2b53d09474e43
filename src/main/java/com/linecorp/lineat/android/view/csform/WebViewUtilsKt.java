/*
 * Runs a javascript: string in a web view: through evaluateJavascript on API 19 and newer,
 * otherwise through loadUrl.
 */
package com.linecorp.lineat.android.view.csform;

import android.os.Build;
import android.webkit.WebView;

public final class WebViewUtilsKt {

    public static final void runJavascript(WebView view, String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            view.evaluateJavascript(script, null);
            return;
        } else {
            view.loadUrl(script);
        }
    }

}

/*
 * WebView client for LineAtWebViewActivity that adds one step to the base client's SSL error
 * handling: it hides the activity's progress bar.
 */
package com.linecorp.lineat.android.activity.login;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

final class ActivityWebViewClient extends BaseWebViewClient
{
    final LineAtWebViewActivity hostActivity;

    ActivityWebViewClient(final LineAtWebViewActivity hostActivity) {
        super(hostActivity);
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // The base class handles the error first; the bar may be null, so it is checked before it
        // is hidden.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (this.hostActivity.progressBar != null) {
            this.hostActivity.progressBar.setVisibility(View.GONE);
        }
    }
}

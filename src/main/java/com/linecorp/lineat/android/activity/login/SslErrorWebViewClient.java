/*
 * Adds SSL error handling to the base client's URL routing and progress-bar handling. The default
 * WebViewClient behaviour runs first and cancels the load, and then the progress bar is hidden.
 */
package com.linecorp.lineat.android.activity.login;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class SslErrorWebViewClient extends BaseWebViewClient {
    /**
     * Holds the same activity object as the inherited activity field.
     */
    final LineAtWebViewActivity activity2;

    SslErrorWebViewClient(LineAtWebViewActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        ProgressBar progressBar = this.activity2.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}

/*
 * Forwards page-load progress from a WebView to the progress bar of the owning web view activity,
 * reading that activity's field on each callback.
 */
package com.linecorp.lineat.android.activity.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
    private final LineAtWebViewActivity activity;

    ProgressWebChromeClient(final LineAtWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The bar may be unset, so the update is skipped while it is null.
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setProgress(newProgress);
        }
    }
}

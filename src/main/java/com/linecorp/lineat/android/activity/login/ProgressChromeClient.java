/*
 * Passes WebView load progress, which WebChromeClient reports from 0 to 100, to the activity's
 * progress bar. BaseWebViewClient separately shows and hides the same bar, and a null bar is
 * skipped.
 */
package com.linecorp.lineat.android.activity.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressChromeClient extends WebChromeClient {
    final LineAtWebViewActivity activity;

    ProgressChromeClient(LineAtWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }
}

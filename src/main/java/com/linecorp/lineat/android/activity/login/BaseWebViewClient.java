/*
 * Keeps the login web views' progress bar in step with page loading and decides which URLs leave
 * the WebView. The bar is shown when a page starts and hidden when it finishes or fails, and a
 * null bar is skipped. Store links and every non-https URL go to an external VIEW intent, and only
 * https pages load in place. Subclasses inherit both behaviours through the shared activity
 * reference.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

abstract class BaseWebViewClient extends WebViewClient {
    /**
     * Every callback reads progressBar from this activity when it runs, so a bar that is set or
     * cleared later is picked up.
     */
    final LineAtWebViewActivity activity;

    BaseWebViewClient(LineAtWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, which keeps the WebView from loading the URL. Only the https branch
        // clears it, so a URL whose external activity cannot be found is still dropped.
        boolean result = true;
        Uri uri = Uri.parse(url);
        try {
            // This runs before the https test, so any market: URI, or an https URL with host
            // play.google.com, opens outside the WebView.
            if ("market".equalsIgnoreCase(uri.getScheme()) || "play.google.com".equalsIgnoreCase(uri.getHost())) {
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            } else if (!"https".equalsIgnoreCase(uri.getScheme())) {
                // Any other scheme that is not https goes to the system as well. This includes a
                // URI with no scheme, because getScheme then returns null and the test is true.
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            } else {
                result = false;
            }
        } catch (ActivityNotFoundException e) {
        }
        return result;
    }
}

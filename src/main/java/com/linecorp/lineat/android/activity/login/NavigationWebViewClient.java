/*
 * Ties page loading in LineAtWebViewActivity's web view to its progress bar and decides which
 * navigations stay inside the web view. The bar is shown when a page starts and hidden when it
 * finishes or fails; the activity's progressBar field is read directly, and a missing bar is
 * skipped. shouldOverrideUrlLoading keeps only HTTPS pages in the web view and sends other links
 * out through ACTION_VIEW intents.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

abstract class NavigationWebViewClient extends WebViewClient
{
    /**
     * Shared with the activity; its progressBar is read on every page event.
     */
    final LineAtWebViewActivity webViewActivity;

    NavigationWebViewClient(final LineAtWebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }
    
    @Override
    public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (this.webViewActivity.progressBar != null) {
            this.webViewActivity.progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        super.onReceivedError(webView, n, s, s2);
        // Hiding on error as well as on finish keeps the bar from staying visible after a failed
        // load.
        if (this.webViewActivity.progressBar != null) {
            this.webViewActivity.progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPageFinished(final WebView webView, final String s) {
        super.onPageFinished(webView, s);
        if (this.webViewActivity.progressBar != null) {
            this.webViewActivity.progressBar.setVisibility(View.GONE);
        }
    }
    
    // Store links and non-HTTPS URLs are handed to other apps; HTTPS pages load in the web view.
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        boolean b = false;
        final Uri parse = Uri.parse(s);
        // The store check runs first, so an https link on the store host still goes out instead of
        // loading in place: an https page on play.google.com returns true, while one on another
        // host returns false.
        if ("market".equalsIgnoreCase(parse.getScheme()) || "play.google.com".equalsIgnoreCase(parse.getHost())) {
            try {
                this.webViewActivity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
            }
            catch (ActivityNotFoundException ex) {
            }
            // Still true when no app took the intent; the swallowed exception leaves the tap with
            // no visible effect.
            b = true;
        }
        else if (!"https".equalsIgnoreCase(parse.getScheme())) {
            try {
                this.webViewActivity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
            }
            catch (ActivityNotFoundException ex) {
            }
            b = true;
        }
        return b;
    }
}

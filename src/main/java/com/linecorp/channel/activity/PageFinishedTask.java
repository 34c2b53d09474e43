/*
 * Runnable posted by onPageLoaded; on the UI thread it tells the page state handler that the page
 * in the given web view has finished. It does nothing while the handler is still null, before init
 * has run.
 */
package com.linecorp.channel.activity;

import android.webkit.WebView;

final class PageFinishedTask implements Runnable {
    final ChannelBrowserActivity activity;
    final WebView webView;
    final String url;

    PageFinishedTask(ChannelBrowserActivity channelBrowserActivity, WebView view, String urlString) {
        activity = channelBrowserActivity;
        webView = view;
        url = urlString;
    }

    @Override
    public final void run() {
        if (activity.pageStateHandler != null) {
            activity.pageStateHandler.onPageFinished(webView);
        }
    }
}

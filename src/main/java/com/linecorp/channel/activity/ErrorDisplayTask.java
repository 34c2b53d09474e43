/*
 * Runnable that onReceivedError posts to the UI thread; it shows the load-error state for the
 * failing URL in the activity's web view through the PageStateHandler. The error code and
 * description are stored alongside it.
 */
package com.linecorp.channel.activity;

import android.webkit.WebView;

final class ErrorDisplayTask implements Runnable {
    final ChannelBrowserActivity activity;
    final int errorCode;
    final String description;
    final String failingUrl;

    ErrorDisplayTask(ChannelBrowserActivity channelBrowserActivity, int errorCodeInt, String descriptionString, String failingUrlString) {
        activity = channelBrowserActivity;
        errorCode = errorCodeInt;
        description = descriptionString;
        failingUrl = failingUrlString;
    }

    @Override
    public final void run() {
        activity.pageStateHandler.showLoadError((WebView)activity.getWebView(), failingUrl);
    }
}

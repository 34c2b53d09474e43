/*
 * Runnable that reports a received web error to the loading view's onLoadError with the activity's
 * web view and the failing URL; the stored errorCode and description are not passed on.
 */
package com.linecorp.channel.activity;

import android.webkit.WebView;

final class ReceivedErrorTask implements Runnable {

	final String failingUrl;
	final ChannelBrowserActivity activity;
	final String description;
	final int errorCode;

	ReceivedErrorTask(ChannelBrowserActivity activity, int errorCode, String description, String failingUrl) {
		this.activity = activity;
		this.errorCode = errorCode;
		this.description = description;
		this.failingUrl = failingUrl;
	}

	@Override
	public final void run() {
		activity.loadingView.onLoadError((WebView) activity.getWebView(), this.failingUrl);
	}
}

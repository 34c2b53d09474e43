/*
 * Feeds the WebView's load progress, which the platform reports from 0 to 100, into the page's
 * progress bar.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final AuthAgeActivity activity;

	ProgressChromeClient(AuthAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
}

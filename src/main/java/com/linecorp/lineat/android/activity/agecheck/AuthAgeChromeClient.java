/*
 * Mirrors the WebView's load progress, 0 to 100, on the activity's progress bar, whose visibility
 * AuthAgeWebViewClient controls.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AuthAgeChromeClient extends WebChromeClient {

	final AuthAgeActivity activity;

	AuthAgeChromeClient(AuthAgeActivity authageactivity)
	{
		super();
		activity = authageactivity;
	}

	@Override
	public final void onProgressChanged(WebView webview, int i)
	{
		activity.progressBar.setProgress(i);
	}
}

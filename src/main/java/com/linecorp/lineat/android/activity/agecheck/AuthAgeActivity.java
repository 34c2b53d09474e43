/*
 * Hosts one WebView for a single web step of the age check. It loads the URL passed in the intent,
 * and when a callback URL is reached it returns that URL to the caller with RESULT_OK. The caller
 * builds the intent with createIntent and reads the result with getUrl, and both use the same
 * extra key. AgeCheckWebViewClient, ProgressChromeClient and the dialog listeners all act on this
 * activity's webView and progressBar fields.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.quatenex.line.android.common.CommonBaseActivity;

public class AuthAgeActivity extends CommonBaseActivity {

	/**
	 * Key for both the URL to load, going in, and the callback URL, coming back.
	 */
	static final String EXTRA_URL = "url";
	static final String TAG = AuthAgeActivity.class.getSimpleName();

	WebView webView;

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903471);

		progressBar = (ProgressBar) findViewById(2131625758);

		final Intent intent = getIntent();
		final String url = intent.getStringExtra(EXTRA_URL);

		webView = (WebView) findViewById(2131625759);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(webViewClient);

		ProgressChromeClient chrome = new ProgressChromeClient(this);
		webView.setWebChromeClient(chrome);

		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Loading stops on every back press; if the WebView has history it goes back one page,
			// and otherwise the default handling finishes the activity with the default
			// RESULT_CANCELED.
			webView.stopLoading();

			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Field initializers run at construction, so this client already exists when onCreate attaches
	 * it.
	 */
	private WebViewClient webViewClient = new AgeCheckWebViewClient(this);

	final void returnUrl(final String requestUrl) {
		// Ends this page with RESULT_OK and the URL that was reached; the caller parses its query
		// parameters.
		final Intent intent = new Intent();
		intent.putExtra(EXTRA_URL, requestUrl);
		setResult(RESULT_OK, intent);

		finish();

	}

	public static final Intent createIntent(final Context context, final String requestUrl) {
		final Intent intent = new Intent(context, AuthAgeActivity.class);
		intent.putExtra(EXTRA_URL, requestUrl);

		return intent;
	}

	public static final String getUrl(final Intent intent) {
		return intent.getStringExtra(EXTRA_URL);
	}
}

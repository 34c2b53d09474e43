/*
 * Steers the age check WebView. Callback URLs end the page and pass that URL back as the result.
 * Three app schemes and every link that does not start with https are launched outside the
 * WebView. Load errors show a reload-or-cancel dialog, and the progress bar is shown when a page
 * starts and hidden when it finishes or fails.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.StringUtils;

final class AgeCheckWebViewClient extends WebViewClient {

	final AuthAgeActivity activity;

	AgeCheckWebViewClient(AuthAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Callbacks are caught here as well as in shouldOverrideUrlLoading, because the initial
		// loadUrl does not go through that method; stopping the load keeps the callback page from
		// rendering.
		if (isCallbackUrl(url)) {
			view.stopLoading();
			activity.returnUrl(url);
			return;
		}

		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		activity.progressBar.setVisibility(View.GONE);

		// A callback URL still carries its result even when its host cannot be reached, so it is
		// returned rather than reported as an error.
		if (isCallbackUrl(failingUrl)) {
			view.stopLoading();
			activity.returnUrl(failingUrl);

		} else if (errorCode != ERROR_UNSUPPORTED_SCHEME) {
			// Unsupported scheme errors get no dialog; other errors offer a reload of the page, or
			// a cancel that ends the page with RESULT_CANCELED.
			CommonDialogs.buildAndShowDialog(activity, null, activity.getString(2131166758),
					2131165832, new ReloadClickListener(activity), 2131165543, new CancelClickListener(
							activity), false);
		}

	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (StringUtils.isNotBlank(url)) {
			// The scheme tests use the lower-cased URL, but the original URL is the one launched
			// or returned.
			final String lowerCaseUrl = url.toLowerCase();

			if (lowerCaseUrl.startsWith("auonemkt://") || lowerCaseUrl.startsWith("control-auoneidsetting://")
					|| lowerCaseUrl.startsWith("ast-servicestart://")) {
				// If no app can start for the URL, the error is logged and the method falls
				// through to return false, so the WebView tries the URL itself.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
					return true;
				} catch (Exception e) {
					Log.e(AuthAgeActivity.TAG, "failed start activity: " + url, e);
				}
			}

			else if (isCallbackUrl(url)) {
				activity.returnUrl(url);
				return true;
			}

			else if (!lowerCaseUrl.startsWith("https")) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				} catch (Exception e) {
					Log.e(AuthAgeActivity.TAG, "failed start activity: " + url, e);
				}
			}
		}

		return false;
	}

	// Whether the URL is one of the age check callbacks that end the web flow
	private static boolean isCallbackUrl(final String url) {
		// matches needs the whole string to fit: an http or https scheme, an optional port of
		// digits, then a path under /callback/ or beginning with the login path; a port written
		// ":8443" passes, while ":84a" fails.
		return StringUtils.isNotEmpty(url)
				&& (url.matches("^https?://agecheck[.]service[.]example(:[0-9]*)?/callback/.*") || url
						.matches("^https?://agecheck[.]service[.]example(:[0-9]*)?/docomo/login.*"));
	}
}

/*
 * A WebViewClient for a consent page. It turns three custom-scheme links into listener calls, and
 * it lets the view load a page only when that page is https on one fixed host.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LineConnectWebViewClient extends WebViewClient {
	private final LineConnectActionListener listener;
	private long lastLoadTime = 0;

	public LineConnectWebViewClient() {
		this(null);
	}

	public LineConnectWebViewClient(LineConnectActionListener a) {
		listener = a;
	}

	/**
	 * With no listener, the custom-scheme URLs are not intercepted. They fall to the host check,
	 * which returns true for them because their scheme is not https. Any URL that returns true,
	 * such as https on another host, is not loaded by the view.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		if (listener != null) {
			if (url.startsWith("lineconnect://allow")) {
				listener.onAllow();
				return true;
			} else if (url.startsWith("lineconnect://disallow")) {
				listener.onDisallow();
				return true;
			} else if (url.startsWith("lineconnect://emailregistration")) {
				listener.onEmailRegistration();
				return true;
			}
		}

		// Only https pages on the dialog host are loaded inside the view
		return !"https".equalsIgnoreCase(Uri.parse(url).getScheme())
				|| !Uri.parse(url).getHost().equals(
				Uri.parse("https://channel.example/dialog/allow?").getHost());
	}

    /**
     * Empty body, so the superclass method is not called.
     */
    @Override
	public final void doUpdateVisitedHistory(WebView webview, String url, boolean isReload) {

	}

    @Override
	public final void onLoadResource(WebView webview, String url) {
		super.onLoadResource(webview, url);
	}

    @Override
	public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
		super.onPageStarted(webview, url, favicon);
	}

    @Override
	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
	}
}

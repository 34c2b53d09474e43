/*
 * Manages the chrome around an event page's WebView. It shows the progress view when a page
 * starts, hides it when the page finishes, shows the error view on a load error, and decides
 * whether a link load goes through EventPageView.loadUrl. One flag, flipped by the start and
 * finish callbacks, carries state from those callbacks to the link decision.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class EventPageWebClient extends WebViewClient
{
    final EventPageView eventPageView;
	/**
	 * True while no page is between onPageStarted and onPageFinished; it starts true, so a link
	 * followed before any load goes through EventPageView.loadUrl.
	 */
	private boolean loading = true;

	EventPageWebClient(EventPageView eventPageView)
	{
		this.eventPageView = eventPageView;
	}

	@Override
	public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap)
	{
		EventPageView.logger.log("onPageStarted " + url);
        super.onPageStarted(webView, url, bitmap);
        loading = false;
        this.eventPageView.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(final WebView webView, final String url)
	{
	    EventPageView.logger.log("onPageFinished " + url);
        super.onPageFinished(webView, url);
        loading = true;
        this.eventPageView.progressView.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView webView, final String url)
	{
	    EventPageView.logger.log("shouldOverrideUrlLoading " + url);
        super.shouldOverrideUrlLoading(webView, url);
        // Links are only taken over once the current page has finished loading
        if (!loading)
        {
            return false;
        }
        EventPageView.loadUrl(webView, url);
        return true;
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String url)
	{
        super.onReceivedError(view, errorCode, description, url);
        this.eventPageView.errorView.setVisibility(View.VISIBLE);
	}
}

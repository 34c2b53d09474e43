/*
 * Web view client that logs page events, routes each navigation request by URL type, and shows the
 * activity's error view when a load fails.
 */
package jp.quatenex.common.android.notice.board;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.LanSchemePair;
import unnamed.NoticeUrlHandler;

public class NoticeWebViewClient extends WebViewClient
{

    /**
     * Used for its logger, its errorView, and finish.
     */
    final NoticeBoardActivity activity;

    public NoticeWebViewClient(NoticeBoardActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.logger.log("onPageStarted : " + url);
        super.onPageStarted(view, url, favicon);
    }

    public final void onPageFinished(WebView view, String url)
    {
        activity.logger.log("onPageFinished : " + url);
        super.onPageFinished(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // True means this client has handled the URL and WebView must not load it; only web URLs
        // set it to false.
        boolean result = true;
        // The base result is ignored; only the routing below decides.
        super.shouldOverrideUrlLoading(view, url);
        activity.logger.log("shouldOverrideUrlLoading : " + url);

        // Tests run in order: web URL, then external URL, then the custom scheme, and the first
        // match wins.
        if (NoticeUrlHandler.isWebUrl(Uri.parse(url)))
        {
            result = false;
        }
        else if (NoticeUrlHandler.isExternalUrl(Uri.parse(url)))
        {
            NoticeUrlHandler.openExternalUrl(view.getContext(), url);
        }
        else if (NoticeUrlHandler.isLanUrl(Uri.parse(url)))
        {
            LanSchemePair pair = NoticeUrlHandler.parseLanScheme(url);
            
            // A custom-scheme URL that fails to parse is only logged, and true still keeps WebView
            // from loading it.
            if (pair == null)
            {
                activity.logger.log("LanSchmePair null url:" + url);
            }
            else if (NoticeUrlHandler.isExternalHost(pair.host))
            {
                NoticeUrlHandler.openInBrowser(view.getContext(), pair.query);
            }
            else if (NoticeUrlHandler.isWebViewHost(pair.host))
            {
                NoticeUrlHandler.loadInWebView(view, pair.query);
            }
            else if (NoticeUrlHandler.isCloseHost(pair.host))
            {
                // The close host ends the board screen.
                activity.finish();
            }
            else {
                // Hosts not matched above are rebuilt into a URL and handed to
                // NoticeUrlHandler.openUrl.
                String newUrl = pair.toUrl();
                NoticeUrlHandler.openUrl(newUrl);
            }
        }
        else
        {
            // Any other URL also goes to openUrl while the WebView stays on the current page.
            NoticeUrlHandler.openUrl(url);
        }

        return result;
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.logger.log("onReceivedError : " + errorCode + " " + description + " url:" + failingUrl);
        // Covers the page; ReloadClickListener or back navigation hides it again.
        activity.errorView.setVisibility(View.VISIBLE);
    }

}

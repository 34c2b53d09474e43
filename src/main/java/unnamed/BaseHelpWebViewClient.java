/*
 * Shared WebView client for the help screen. It shows and hides the owning fragment's progress bar
 * on page start, finish and load error. It also decides, URL by URL, whether the WebView loads a
 * page itself or something else handles it. Store links, and any non-https URL that the app's URL
 * scheme service declines, go to an external VIEW intent. Https URLs that the service declines
 * stay in the WebView. The fragment's progressBar must be set before loading starts, because each
 * of these callbacks uses it directly.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

abstract class BaseHelpWebViewClient extends WebViewClient
{
    /**
     * Owning fragment, used for its progress bar, its context and startActivity.
     */
    final HelpWebFragment fragment;
    
    BaseHelpWebViewClient(HelpWebFragment helpwebfragment)
    {
        fragment = helpwebfragment;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap bitmap)
    {
        super.onPageStarted(paramWebView, paramString, bitmap);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        // Starts as true, which tells the WebView not to load the URL itself; only the https
        // branch below sets it to false.
        boolean handled = true;
        Uri localUri = Uri.parse(paramString);
        // A store link is matched either by the market scheme or by the Play Store host whatever
        // the scheme, so an https store page still leaves the WebView.
        if (("market".equalsIgnoreCase(localUri.getScheme())) ||
            ("play.google.com".equalsIgnoreCase(localUri.getHost())))
        {
            try
            {
                // If no activity can take the intent, the exception is swallowed and the URL still
                // counts as handled, so the page stays where it was.
                fragment.startActivity(new Intent("android.intent.action.VIEW", localUri));
            }
            catch (ActivityNotFoundException e)
            {
            }
        }
        else
        {
            // The app's own scheme handler gets the first chance at every non-store URL; when it
            // returns true nothing more is done and handled stays true.
            if (AppContext.getUrlSchemeService().openUrl(fragment.context, paramString))
            {
                // handled by the app itself
            }
            else if ("https".equalsIgnoreCase(localUri.getScheme()))
            {
                // https pages stay in this WebView
                handled = false;
            }
            else
            {
                try
                {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", localUri));
                }
                catch (ActivityNotFoundException e)
                {
                }
            }
        }
        // False lets the WebView load the page itself; true cancels the load here.
        return handled;
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        fragment.progressBar.setVisibility(View.GONE);
    }
}

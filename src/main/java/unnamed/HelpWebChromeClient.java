/*
 * Passes the WebView's load progress, 0 to 100, to the help fragment's progress bar, whose
 * visibility BaseHelpWebViewClient controls.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpWebChromeClient extends WebChromeClient
{
    final HelpWebFragment fragment;

    HelpWebChromeClient(HelpWebFragment helpwebfragment)
    {
        fragment = helpwebfragment;
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int progress)
    {
        fragment.progressBar.setProgress(progress);
    }
}

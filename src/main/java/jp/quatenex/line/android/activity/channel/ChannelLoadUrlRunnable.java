/*
 * Deferred task that passes a finished page load to the activity's agreement panel. It does
 * nothing when the activity has no panel at run time.
 */
package jp.quatenex.line.android.activity.channel;

import android.webkit.WebView;

final class ChannelLoadUrlRunnable
    implements Runnable
{

    ChannelLoadUrlRunnable(ChannelBrowserActivity activity1, WebView webview, String s)
    {
        activity = activity1;
        view = webview;
        url = s;
    }

    public final void run()
    {
        if (activity.agreementPanel != null)
        {
            activity.agreementPanel.onUrlLoaded(view, url);
        }
    }

    final ChannelBrowserActivity activity;
    final String url;
    final WebView view;
}

/*
 * Detaches the progress callback from the hosting ChannelBrowserActivity by setting it to null,
 * undoing RegisterBrowserCallbackRunnable. The cast throws ClassCastException if the Cordova
 * activity is another class.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;
import jp.quatenex.line.android.activity.channel.webcomponent.ProgressCallback;

final class ClearBrowserCallbackRunnable implements Runnable
{
    final ChannelBrowser browser;

    ClearBrowserCallbackRunnable(ChannelBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public final void run()
    {
        ((ChannelBrowserActivity) this.browser.cordova.getActivity()).setProgressCallback((ProgressCallback) null);
    }
}

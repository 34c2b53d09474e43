/*
 * Creates a ChannelProgressCallback bound to the given Cordova callback, stores it in the
 * browser's progressCallback field and installs it on the hosting activity. Each run replaces the
 * previous callback in both places. ClearBrowserCallbackRunnable clears only the activity side.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.apache.cordova.CallbackContext;

final class RegisterBrowserCallbackRunnable implements Runnable
{
    final ChannelBrowser browser;
    final CallbackContext callbackContext;

    RegisterBrowserCallbackRunnable(ChannelBrowser browser, CallbackContext callbackContext)
    {
        this.browser = browser;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void run()
    {
        this.browser.progressCallback = new ChannelProgressCallback(this.browser, this.callbackContext);
        ((ChannelBrowserActivity) this.browser.cordova.getActivity()).setProgressCallback(this.browser.progressCallback);
    }
}

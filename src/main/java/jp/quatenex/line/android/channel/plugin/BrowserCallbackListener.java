/*
 * Forwards each shake event to the channel browser, together with the Cordova callback context
 * captured at construction, so the browser can report the shake to that same call.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.util.ShakeListener;

import org.apache.cordova.CallbackContext;

final class BrowserCallbackListener implements ShakeListener
{
    final ChannelBrowser browser;
    final CallbackContext callbackContext;

    BrowserCallbackListener(ChannelBrowser browser, CallbackContext callbackContext)
    {
        this.browser = browser;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onShake()
    {
        browser.notifyShake(this.callbackContext);
    }
}

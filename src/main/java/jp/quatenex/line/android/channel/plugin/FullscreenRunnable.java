/*
 * Toggles FLAG_FULLSCREEN on the Cordova host activity's window: true adds the flag and false
 * clears it. Repeating the same request leaves the window unchanged.
 */
package jp.quatenex.line.android.channel.plugin;

import android.view.WindowManager;

final class FullscreenRunnable implements Runnable
{
    final ChannelBrowser browser;
    final boolean fullscreen;

    FullscreenRunnable(ChannelBrowser browser, boolean fullscreen)
    {
        this.browser = browser;
        this.fullscreen = fullscreen;
    }

    @Override
    public final void run()
    {
        if (this.fullscreen)
        {
            this.browser.cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            this.browser.cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

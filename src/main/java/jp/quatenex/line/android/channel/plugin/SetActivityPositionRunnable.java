/*
 * Passes x and y to the hosting ChannelBrowserActivity's setPosition when run. The cast requires
 * the Cordova activity to be that class, otherwise a ClassCastException is thrown.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class SetActivityPositionRunnable implements Runnable
{
    final ChannelBrowser browser;
    final int x;
    final int y;

    SetActivityPositionRunnable(ChannelBrowser browser, int x, int y)
    {
        this.browser = browser;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run()
    {
        ((ChannelBrowserActivity) this.browser.cordova.getActivity()).setPosition(this.x, this.y);
    }
}

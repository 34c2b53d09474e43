/*
 * Runnable that asks the activity behind the title bar's Cordova interface to refresh its title
 * bar; that activity is cast to ChannelBrowserActivity.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class ChannelBrowserRefreshTask
    implements Runnable
{

    final LineTitleBar titleBar;

    ChannelBrowserRefreshTask(LineTitleBar linetitlebar)
    {
        titleBar = linetitlebar;
    }

    @Override
    public final void run()
    {
        ((ChannelBrowserActivity)titleBar.cordova.getActivity()).refreshTitleBar();
    }
}

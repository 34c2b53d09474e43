/*
 * Runnable that shows or hides the title bar of the activity behind the title bar's Cordova
 * interface. The flag fixed at construction chooses which. The activity is cast to
 * ChannelBrowserActivity, so the task works only with that host.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class ChannelBrowserToggleTask
    implements Runnable
{

    final boolean show;
    final LineTitleBar titleBar;

    ChannelBrowserToggleTask(LineTitleBar linetitlebar, boolean flag)
    {
        titleBar = linetitlebar;
        show = flag;
    }

    @Override
    public final void run()
    {
        if (show)
        {
            ((ChannelBrowserActivity)titleBar.cordova.getActivity()).showTitleBar();
            return;
        } else
        {
            ((ChannelBrowserActivity)titleBar.cordova.getActivity()).hideTitleBar();
            return;
        }
    }
}

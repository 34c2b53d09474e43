/*
 * Runnable that shows the ChannelBrowserActivity navigation when the flag is true and hides it
 * when false, covering what ShowNavigationTask and HideNavigationTask each do.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class ToggleNavigationTask implements Runnable {
    final LineTitleBar titleBar;
    final boolean booleanValue;

    ToggleNavigationTask(LineTitleBar titleBar, boolean booleanValue) {
        this.titleBar = titleBar;
        this.booleanValue = booleanValue;
    }

    public final void run() {
        // Each branch casts the activity itself, so a host that is not a ChannelBrowserActivity
        // fails for either flag value.
        if (this.booleanValue) {
            ((ChannelBrowserActivity) this.titleBar.cordova.getActivity()).showNavigation();
        } else {
            ((ChannelBrowserActivity) this.titleBar.cordova.getActivity()).hideNavigation();
        }
    }
}

/*
 * Runnable that asks the hosting ChannelBrowserActivity to refresh; the cast fails when Cordova's
 * activity is another class.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class RefreshChannelTask implements Runnable {
    final LineTitleBar titleBar;

    RefreshChannelTask(LineTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public final void run() {
        ((ChannelBrowserActivity) this.titleBar.cordova.getActivity()).refresh();
    }
}

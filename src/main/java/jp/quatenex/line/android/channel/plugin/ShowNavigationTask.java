/*
 * Runnable that asks the hosting ChannelBrowserActivity to show its navigation; the cast fails
 * when Cordova's activity is another class.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

final class ShowNavigationTask implements Runnable {
    final LineTitleBar titleBar;

    ShowNavigationTask(LineTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public final void run() {
        ((ChannelBrowserActivity) this.titleBar.cordova.getActivity()).showNavigation();
    }
}

/*
 * Runnable that applies an orientation constant to the Cordova activity via
 * setRequestedOrientation; unlike the sibling tasks it needs no ChannelBrowserActivity cast.
 */
package jp.quatenex.line.android.channel.plugin;

final class SetOrientationTask implements Runnable {
    final LineTitleBar titleBar;
    final int intValue;

    SetOrientationTask(LineTitleBar titleBar, int intValue) {
        this.titleBar = titleBar;
        this.intValue = intValue;
    }

    public final void run() {
        this.titleBar.cordova.getActivity().setRequestedOrientation(this.intValue);
    }
}

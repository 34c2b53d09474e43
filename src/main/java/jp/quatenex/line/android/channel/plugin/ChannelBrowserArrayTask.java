/*
 * Runnable that passes its stored JSON array to applyTitleBarButtons on the hosting
 * ChannelBrowserActivity.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.json.JSONArray;

final class ChannelBrowserArrayTask implements Runnable {
    final LineTitleBar titleBar;
    final JSONArray array;

    ChannelBrowserArrayTask(LineTitleBar titleBar, JSONArray array) {
        this.titleBar = titleBar;
        this.array = array;
    }

    /**
     * The cast throws ClassCastException when the Cordova activity is not a
     * ChannelBrowserActivity.
     */
    public final void run() {
        ((ChannelBrowserActivity) this.titleBar.cordova.getActivity()).applyTitleBarButtons(this.array);
    }
}

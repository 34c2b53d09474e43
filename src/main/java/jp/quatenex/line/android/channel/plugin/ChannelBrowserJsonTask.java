/*
 * Runnable that passes its stored JSON object to applyTitleBar on the hosting
 * ChannelBrowserActivity.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.json.JSONObject;

final class ChannelBrowserJsonTask implements Runnable {
    final LineTitleBar titleBar;
    final JSONObject json;

    ChannelBrowserJsonTask(LineTitleBar titleBar, JSONObject json) {
        this.titleBar = titleBar;
        this.json = json;
    }

    /**
     * The cast throws ClassCastException when the Cordova activity is not a
     * ChannelBrowserActivity.
     */
    public final void run() {
        ((ChannelBrowserActivity) this.titleBar.cordova.getActivity()).applyTitleBar(this.json);
    }
}

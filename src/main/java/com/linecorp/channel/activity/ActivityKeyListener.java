/*
 * Key listener that init attaches to the channel web view; onKey returns false for every key, so
 * events go on to the view's default handling.
 */
package com.linecorp.channel.activity;

import android.view.KeyEvent;
import android.view.View;

final class ActivityKeyListener implements View.OnKeyListener {
    final ChannelBrowserActivity activity;

    ActivityKeyListener(ChannelBrowserActivity channelBrowserActivity) {
        activity = channelBrowserActivity;
    }

    @Override
    public final boolean onKey(View view, final int keyCode, KeyEvent event) {
        return false;
    }
}

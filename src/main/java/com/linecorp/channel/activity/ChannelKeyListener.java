/*
 * Key listener that holds the channel browser activity and returns false for every key, leaving
 * each key event to normal handling.
 */
package com.linecorp.channel.activity;

import android.view.KeyEvent;
import android.view.View;

final class ChannelKeyListener implements View.OnKeyListener {
	final ChannelBrowserActivity activity;

	ChannelKeyListener(ChannelBrowserActivity channelBrowserActivity) {
		this.activity = channelBrowserActivity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
}

package com.linecorp.channel.activity.webcomponent;

import org.json.JSONObject;

/**
 * Passes a JSON header update to the owning client's activity so it can be posted and run later,
 * such as on another thread.
 */
final class ChannelUpdateRunnable implements Runnable {
	final ChannelWebViewClient owner;
	final JSONObject update;

	ChannelUpdateRunnable(ChannelWebViewClient owner, JSONObject update) {
		this.owner = owner;
		this.update = update;
	}

	@Override
	public final void run() {
		this.owner.activity.updateHeader(this.update);
	}
}

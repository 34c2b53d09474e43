/*
 * Holds one parsed title-bar JSON object, which ChannelWebViewClient posts through runOnUiThread
 * so that the owning activity applies it to its header.
 */
package com.linecorp.channel.activity.webcomponent;

import org.json.JSONObject;

final class BarUpdateTask implements Runnable {
    final ChannelWebViewClient owner;
    final JSONObject json;

    BarUpdateTask(ChannelWebViewClient owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        owner.activity.updateHeader(json);
    }
}

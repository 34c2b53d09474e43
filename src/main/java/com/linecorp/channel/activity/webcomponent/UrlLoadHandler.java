/*
 * A Handler that ChannelWebChromeClient creates for each user-gesture new-window request. It reads
 * the "url" entry that requestFocusNodeHref put into the message's data and opens it through the
 * environment with the web view's context. A null or empty URL is ignored.
 */
package com.linecorp.channel.activity.webcomponent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import unnamed.ChannelDelegates;

final class UrlLoadHandler extends Handler {
    final ChannelWebChromeClient owner;
    final WebView view;

    UrlLoadHandler(ChannelWebChromeClient owner, WebView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        final Bundle messageData = message.getData();
        final String url = messageData.getString("url");

        if (!TextUtils.isEmpty(url)) {
            ChannelDelegates.getEnvironment().openUrl(view.getContext(), url);
        }
    }
}

package com.linecorp.channel.activity;

import android.content.Context;

import com.linecorp.channel.activity.webcomponent.ChannelWebChromeClient;
import com.linecorp.channel.activity.webcomponent.ChannelWebView;
import com.linecorp.channel.activity.webcomponent.ChannelWebViewClient;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Cordova engine of the channel browser: a ChannelWebView with the channel's web view and chrome
 * clients.
 */
public class ChannelWebViewEngine extends SystemWebViewEngine {

    public ChannelWebViewEngine(Context context, CordovaPreferences preferences) {
        super(new ChannelWebView(context), preferences);
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, Client client,
            CordovaResourceApi resourceApi, PluginManager pluginManager, NativeToJsMessageQueue nativeToJsMessageQueue) {
        super.init(parentWebView, cordova, client, resourceApi, pluginManager, nativeToJsMessageQueue);
        webView.setWebViewClient(new ChannelWebViewClient(this));
        webView.setWebChromeClient(new ChannelWebChromeClient(this));
    }
}

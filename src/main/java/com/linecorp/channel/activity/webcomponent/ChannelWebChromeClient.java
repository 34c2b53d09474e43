/*
 * A Cordova chrome client bound to the ChannelBrowserActivity that hosts its web view. It forwards
 * load progress to the activity and drops JS alerts and prompts when the activity cannot show
 * them. It unescapes yen-sign sequences in prompt text, keeps at most one fullscreen custom-view
 * callback, and denies geolocation unless a plugin exists and the environment allows its
 * "getPermission" action. New-window requests from a user gesture are not opened as windows. Their
 * href is passed to UrlLoadHandler, which opens it through the environment.
 */
package com.linecorp.channel.activity.webcomponent;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

import unnamed.ChannelDelegates;
import unnamed.SdkVersionCheck;

public class ChannelWebChromeClient extends SystemWebChromeClient {
    private static final String TAG = ChannelWebChromeClient.class.getSimpleName();

    /**
     * Non-null only while a custom (fullscreen) view is shown. onHideCustomView clears it after
     * notifying WebView.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private final ChannelBrowserActivity activity;

    public ChannelWebChromeClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
        // The web view's context must be a ChannelBrowserActivity; any other context throws
        // ClassCastException here.
        activity = (ChannelBrowserActivity) parentEngine.getCordovaWebView().getView().getContext();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        activity.onLoadProgress(newProgress);
    }

    // Alerts are dropped once the activity is finishing.
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (activity.isFinishing()) {
            result.cancel();
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Cancelling makes the page's prompt() call return null, and returning true stops the base
        // class, including Cordova's prompt-based bridge handling, from seeing it.
        if (SdkVersionCheck.isLegacySdk() && !activity.isStarted()) {
            // Swallow the prompt while the activity is not started
            result.cancel();
            return true;
        }

        // "¥n" and "¥/" stand for an escaped newline and slash
        if (!TextUtils.isEmpty(message) && message.contains("\u00a5")) {
            // replaceAll takes a regex, but neither pattern contains metacharacters, so both match
            // literally. For example "a¥nb¥/c" becomes "a", a newline, then "b/c".
            message = message.replaceAll("\u00a5n", "\n");
            message = message.replaceAll("\u00a5/", "/");
        }

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // If a second custom view arrives while one is shown, the previous callback is told it was
        // hidden before the new one replaces it.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        this.customViewCallback = callback;
        activity.showFullScreen(view);
    }

    @Override
    public void onHideCustomView() {
        // The null check makes repeated hide calls no-ops. The activity leaves fullscreen before
        // WebView is notified.
        if (customViewCallback != null) {
            activity.exitFullScreen();
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final CordovaPlugin geolocationPlugin = this.activity.getGeolocationPlugin();
        if (geolocationPlugin == null) {
            // invoke(origin, allow=false, retain=false) denies this request without remembering
            // the decision, so the next request asks again.
            callback.invoke(origin, false, false);
            return;
        }

        // The plugin exists, but the environment must also permit its "getPermission" action
        // before the standard permission prompt runs.
        if (!ChannelDelegates.getEnvironment().isPluginActionAllowed(geolocationPlugin, "getPermission")) {
            callback.invoke(origin, false, false);
            return;
        }

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        if (!userGesture) {
            // Returning false tells WebView that no window was created for a request that did not
            // come from a user gesture.
            return false;
        } else {
            // Resolve the link's href and hand it to UrlLoadHandler instead of opening a new window
            final Handler urlLoadHandler = new UrlLoadHandler(this, view);
            final Message handlerMessage = urlLoadHandler.obtainMessage();
            // requestFocusNodeHref fills the message's data bundle with the focused link's "url"
            // and sends it to the handler. The handler is created on this callback's thread and so
            // runs its handleMessage there.
            view.requestFocusNodeHref(handlerMessage);
        }

        // resultMsg goes back to WebView without a new WebView attached, and returning true marks
        // the request as handled.
        resultMsg.sendToTarget();
        return true;
    }
}

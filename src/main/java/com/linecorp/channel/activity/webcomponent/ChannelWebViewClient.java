package com.linecorp.channel.activity.webcomponent;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelDelegates;
import unnamed.CordovaScriptResolver;

public final class ChannelWebViewClient extends SystemWebViewClient {
    protected final ChannelBrowserActivity activity;
    private final CordovaScriptResolver resourceLoader;

    public ChannelWebViewClient(SystemWebViewEngine parentEngine) {
        // The web view's context must be a ChannelBrowserActivity; any other context throws
        // ClassCastException.
        this(parentEngine, (ChannelBrowserActivity) parentEngine.getCordovaWebView().getView().getContext());
    }

    private ChannelWebViewClient(SystemWebViewEngine parentEngine, ChannelBrowserActivity activity) {
        super(parentEngine);

        this.activity = activity;
        resourceLoader = new CordovaScriptResolver(ChannelDelegates.getEnvironment());
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Set when this client consumes the URL itself. Only URLs left untouched fall through to
        // Cordova's handling.
        boolean intercepted = false;

        // Title bar updates arrive as chtb://update?bar=<json>; they are applied and the load is consumed
        if (url.startsWith("chtb://update?bar=")) {
            try {
                String barUpdate = URLDecoder.decode(url.substring(18));
                final JSONObject barUpdateObj = new JSONObject(barUpdate);

                // The header type is updated on the calling thread straight away. The header
                // contents are updated later, on the UI thread.
                activity.updateHeaderType(barUpdateObj);
                activity.runOnUiThread(new BarUpdateTask(this, barUpdateObj));
            } catch (JSONException | IllegalArgumentException egad) {
                // If the barUpdate string wasn't actually anything containing JSON, ignore it
            }

            // The URL is consumed even when decoding or parsing failed, so a chtb URL never loads
            // as a page.
            intercepted = true;
        } else if (!activity.isInternalUrl(url)) {
            // Non-internal URLs are handed to the environment, and this web view stays on its
            // current page.
            ChannelDelegates.getEnvironment().openUrl(this.activity, url);
            intercepted = true;
        }

        if(intercepted) {
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.onPageStarted();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.onPageLoaded(view, url);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Cordova's own interception runs first, and any response it gives wins.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        if (response != null) {
            return response;
        }
        try {
            // Skip non-network URLs and non-JS files
            final String filePrefix = "js";
            if (!URLUtil.isNetworkUrl(url) ||
                    !filePrefix.equals(MimeTypeMap.getFileExtensionFromUrl(url))) {
                return null;
            }

            final URL jsUrl = new URL(url);
            final InputStream scriptStream = resourceLoader.openScriptStream(this.activity, jsUrl);
            if (scriptStream == null) {
                // A null stream means the resolver has no script for this URL, so WebView fetches
                // it itself.
                return null;
            }

            // Serve the script from the resolver's stream
            response = new WebResourceResponse("", "", scriptStream);

        } catch (final Exception egad) {
            // Ignore
            response = null;
        }
        // Any exception, such as a MalformedURLException or a resolver failure, becomes null here,
        // and the request falls back to a normal network load.
        return response;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Cancels loads that hit certificate errors.
     *
     * @param view  webview
     * @param handler error handler
     * @param error error
     */
    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // The error is never inspected: every certificate error of any type stops the load.
        handler.cancel();
    }
}

/*
 * A Cordova system web view that, on construction, turns off file access and points database,
 * geolocation and app-cache storage at private app directories. It also appends the environment's
 * suffix to the user agent and sets mixed-content compatibility on Lollipop and later. It
 * remembers the clients set on it, so stopLoading can be skipped when no client is set and the
 * chrome client can be read back. destroy tears it down in a fixed order. loadUrl adds the channel
 * token header only for HTTPS URLs whose authority matches the channel URL's.
 */
package com.linecorp.channel.activity.webcomponent;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebView;

import unnamed.ChannelDelegates;
import unnamed.ChannelDto;

public class ChannelWebView extends SystemWebView {
    private static final String TAG = ChannelWebView.class.getSimpleName();
    /**
     * Set as the view's tag at the end of the constructor, so the view can be found by its fully
     * qualified class name.
     */
    public static final String CLASS_NAME = ChannelWebView.class.getName();
    /**
     * Null before the first setWebViewClient call and again after destroy. stopLoading checks it.
     */
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public ChannelWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(false);
        settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

        StringBuilder userAgent = new StringBuilder(settings.getUserAgentString());
        // The suffix follows a single space, so the platform user agent is kept intact: "<default
        // UA> <suffix>".
        userAgent.append(" ").append(ChannelDelegates.getEnvironment().getUserAgentSuffix());
        settings.setUserAgentString(userAgent.toString());

        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB app-cache cap.
        long maxSize = 8 * 1024 * 1024;
        settings.setAppCacheMaxSize(maxSize);
        settings.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());

        // Enable web workers on old WebView versions, where the setter is not public API
        if (Build.VERSION.SDK_INT <= 15) {
            try {
                Class<?> cls = WebSettings.class;
                // setWorkersEnabled is looked up by reflection. If the method is missing or the
                // call fails, the exception is swallowed and construction continues.
                Method webWorkersMethod = cls.getMethod("setWorkersEnabled", boolean.class);
                webWorkersMethod.invoke(settings, true);
            } catch (Exception ignored) {
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, as WebView
            // judges them, on API 21 and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setTag(CLASS_NAME);
    }

    @Override
    public void stopLoading() {
        // Without a client the stop request is ignored. This covers the state after destroy nulls
        // the client.
        if (webViewClient != null) {
            super.stopLoading();
        }
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
    }

    @Override
    public void destroy() {
        // Loading is stopped first, while webViewClient is still set; after setWebViewClient(null)
        // stopLoading would be skipped.
        stopLoading();
        setFocusable(true);
        // This goes through the override, so the webViewClient field is cleared as well.
        setWebViewClient(null);
        setWebChromeClient(null);

        ViewParent parent = getParent();
        // The view is detached from its parent before the native WebView is destroyed.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();

        super.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The back key is left to the activity
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both down and up events for the back key are reported as unconsumed, so they reach
            // the activity instead of WebView's own history navigation.
            return false;
        } else {
            return super.dispatchKeyEvent(ev);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        super.setWebChromeClient(webChromeClient);
        // Stored after super returns; getChromeClient returns it, or null after destroy.
        this.webChromeClient = webChromeClient;
    }

    public final WebChromeClient getChromeClient() {
        return webChromeClient;
    }

    @Override
    public void loadUrl(String url) {
        // The context must be a ChannelBrowserActivity with non-null channel info and URL;
        // otherwise this throws before any load starts.
        final ChannelBrowserActivity parent = (ChannelBrowserActivity) getContext();
        final ChannelDto channelInfo = parent.getChannelInfo();
        final String cwaToken = channelInfo.getToken();
        final Uri parsedChannelUri = Uri.parse(channelInfo.getUrl());
        final Uri parsedUrl = Uri.parse(url);

        // The token header is only sent over HTTPS to the channel's own host
        if (TextUtils.isEmpty(cwaToken)
                || !URLUtil.isHttpsUrl(url)
                || !TextUtils.equals(parsedUrl.getAuthority(), parsedChannelUri.getAuthority())) {
            super.loadUrl(url);
            return;
        }

        final Map<String, String> headers = new HashMap<>();
        headers.put("X-Line-CWA-Token", cwaToken);
        // The header is attached only to this top-level request; later subresource requests do not
        // carry it.
        super.loadUrl(url, headers);
    }
}

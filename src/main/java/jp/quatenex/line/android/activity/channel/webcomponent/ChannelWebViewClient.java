/*
 * Cordova WebView client for the channel browser that sorts each navigation URL into one of four
 * paths: chtb bar updates applied to the activity, laga analytics commands sent to the tracker,
 * non-whitelisted URLs handed to the app's scheme service or another app, and whitelisted URLs
 * left to Cordova. Page start and finish are reported to the ChannelBrowserActivity, and load
 * errors go to the crash reporter. Resource requests are first offered to an
 * IceCreamCordovaWebViewClient and then to AssetUrlResolver; returning null lets WebView fetch
 * them normally.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.IceCreamCordovaWebViewClient;
import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AssetUrlResolver;
import unnamed.StringUtils;

public final class ChannelWebViewClient extends CordovaWebViewClient
{
    /**
     * Package-visible so BarUpdateTask can call updateBar on it.
     */
    final ChannelBrowserActivity activity;
    private final AssetUrlResolver resourceLoader;
    /**
     * Consulted first in shouldInterceptRequest; its non-null answers take priority over asset
     * lookup.
     */
    private final CordovaWebViewClient fallbackClient;
    private long lastErrorTime = 0L;

    public ChannelWebViewClient(CordovaInterface paramCordovaInterface, CordovaWebView paramCordovaWebView)
    {
        super(paramCordovaInterface, paramCordovaWebView);
        // The Cordova interface's activity must be a ChannelBrowserActivity, or this cast throws
        // ClassCastException.
        this.activity = ((ChannelBrowserActivity)paramCordovaInterface.getActivity());
        this.fallbackClient = new IceCreamCordovaWebViewClient(paramCordovaInterface, paramCordovaWebView);
        this.resourceLoader = new AssetUrlResolver();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        boolean bool1;
        // The prefix is 18 characters long, so substring(18) below keeps only the encoded JSON.
        if (paramString.startsWith("chtb://update?bar="))
        {
            try
            {
                // The bar settings arrive as URL-encoded JSON
                String decoded = URLDecoder.decode(paramString.substring(18));
                JSONObject localObject = new JSONObject(decoded);
                // The data is stored on the calling thread, while the visual update is posted to
                // the UI thread through BarUpdateTask.
                this.activity.setBarData(localObject);
                this.activity.runOnUiThread(new BarUpdateTask(this, localObject));
            }
            catch (JSONException | IllegalArgumentException localJSONException)
            {
            }
            // Bad encoding or invalid JSON is dropped silently, yet the URL is still reported as
            // handled, so WebView never navigates to it.
            bool1 = true;
        }
        else if (paramString.startsWith("laga://send/"))
        {
            // Analytics URLs are not consumed here: bool1 stays false, so Cordova's own
            // shouldOverrideUrlLoading still receives them.
            bool1 = false;
            // 12 is the length of the prefix, so parsing only happens when at least one character
            // follows it.
            if (paramString.length() > 12)
            {
                // Path segments: category/action[/label[/value]]
                List localList = new ArrayList<>(Arrays.asList(paramString.substring(12, paramString.length()).split("/")));
                int i = localList.size();

                String str1 = null;
                if (i > 0)
                    str1 = (String)localList.get(0);

                String str2 = null;
                if (i > 1)
                    str2 = (String)localList.get(1);

                String str3 = null;
                if (i > 2)
                    str3 = (String)localList.get(2);

                if ((i == 2) || (i == 3))
                    AppContext.getAnalyticsTracker().sendEvent(str1, str2, str3);
                else if (i == 4)
                {
                    String str4 = (String)localList.get(3);

                    try
                    {
                        // A non-numeric fourth segment raises NumberFormatException, which is
                        // swallowed, and no event is sent.
                        AppContext.getAnalyticsTracker().sendEventWithValue(str1, str2, str3, Long.parseLong(str4));
                    }
                    catch (NumberFormatException localNumberFormatException)
                    {
                    }
                }
            }
        }
        else
            if (paramString.startsWith("laga://pageview/"))
            {
                String str5 = paramString.substring(16, paramString.length());
                if (StringUtils.isNotEmpty(str5))
                    AppContext.getAnalyticsTracker().sendPageView(str5);
                bool1 = false;
            }
            else if (!this.activity.isUrlWhiteListed(paramString))
            {
                try
                {
                    if (StringUtils.isNotEmpty(paramString))
                    {
                        // The line, lineb, lineat and lineatb schemes go to the URL scheme
                        // service; anything else is launched as an intent.
                        if (!paramString.startsWith("line://") && !paramString.startsWith("lineb://")
                                && !paramString.startsWith("lineat://") && !paramString.startsWith("lineatb://"))
                        {
                            try
                            {
                                // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URIs are parsed
                                // into their full intent; adding CATEGORY_BROWSABLE and clearing
                                // component and selector makes resolution depend on action, data
                                // and categories, not on an explicit target.
                                Intent localIntent = Intent.parseUri(paramString, 1);
                                localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                localIntent.setComponent(null);
                                localIntent.setSelector(null);
                                this.activity.startActivity(localIntent);
                            }
                            catch (URISyntaxException localURISyntaxException)
                            {
                            }
                        }
                        else
                        {
                            AppContext.getUrlSchemeService().openUrl(this.activity, paramString);
                        }
                    }
                }
                catch (ActivityNotFoundException localActivityNotFoundException)
                {
                }
                // Reported as handled in every case, even when no activity matches or the URI is
                // malformed, so a non-whitelisted URL is never loaded in this WebView.
                bool1 = true;
            }
            else
            {
                bool1 = false;
            }

        if (bool1)
            return true;
        // Reached for whitelisted URLs and for both laga forms.
        return super.shouldOverrideUrlLoading(paramWebView, paramString);
    }

    @Override
    public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        // The error description becomes the HttpException message, the numeric code is passed as a
        // string, and the failing URL is tagged with URL=.
        HttpException localHttpException = new HttpException(paramString1);
        CrashReporter.reportError(localHttpException, String.valueOf(paramInt), new StringBuilder("URL=").append(paramString2).toString(), "jp.quatenex.line.android.activity.channel.webcomponent.ChannelWebViewClient#onReceivedError()");
    }

    @Override
    public final void onLoadResource(WebView paramWebView, String paramString)
    {
        super.onLoadResource(paramWebView, paramString);
    }

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        this.activity.onPageLoadStarted();
    }

    @Override
    public final void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
        // The activity receives the WebView and URL after Cordova's own page-finished handling.
        this.activity.onPageLoadFinished(paramWebView, paramString);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
    {
        WebResourceResponse localWebResourceResponse1 = this.fallbackClient.shouldInterceptRequest(paramWebView, paramString);
        if (localWebResourceResponse1 != null)
            return localWebResourceResponse1;
        try
        {
            // Parsing first means a malformed URL throws MalformedURLException, which is caught
            // below and yields null.
            URL name = new URL(paramString);
            if (!AssetUrlResolver.isValid(paramString))
                return null;
            InputStream localInputStream = AssetUrlResolver.openAsset(paramWebView.getContext(), name);
            if (localInputStream == null)
                return null;
            // Empty MIME type and encoding are passed, so the asset stream is served without a
            // declared content type.
            WebResourceResponse localWebResourceResponse2 = new WebResourceResponse("", "", localInputStream);
            return localWebResourceResponse2;
        }
        catch (Exception localException)
        {
        }
        // Null lets WebView load the request itself.
        return null;
    }
}

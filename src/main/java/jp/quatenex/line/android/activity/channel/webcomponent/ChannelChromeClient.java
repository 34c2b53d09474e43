/*
 * Cordova chrome client that forwards page-load progress to the ChannelBrowserActivity and adjusts
 * two JavaScript dialogs before Cordova handles them. Alerts are swallowed once the activity is
 * finishing, and prompt messages have their yen-sign escapes rewritten.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.apache.cordova.CordovaChromeClient;

import unnamed.StringUtils;

public final class ChannelChromeClient extends CordovaChromeClient
{
    ChannelBrowserActivity activity;

    public ChannelChromeClient(ChannelBrowserActivity paramChannelBrowserActivity)
    {
        super(paramChannelBrowserActivity);
        this.activity = paramChannelBrowserActivity;
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int paramInt)
    {
        super.onProgressChanged(paramWebView, paramInt);
        // Progress is forwarded after Cordova's own handling, as the 0 to 100 value WebView
        // reports.
        this.activity.updateProgress(paramInt);
    }

    @Override
    public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
    {
        // Returning true while finishing tells WebView the alert is handled, so Cordova never
        // builds a dialog for a closing activity.
        if (this.activity.isFinishing())
            return true;
        return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
    }

    @Override
    public final boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult)
    {
        // Yen-sign escapes in the prompt message stand for a newline and a slash
        if (StringUtils.isNotEmpty(paramString2))
            if (paramString2.contains("¥"))
                paramString2 = paramString2.replaceAll("¥n", "\n").replaceAll("¥/", "/");
        // Example: a message "Line1¥nLine2¥/x" reaches Cordova as "Line1", a newline, then
        // "Line2/x"; messages without the yen sign skip both regex passes.
        return super.onJsPrompt(paramWebView, paramString1, paramString2, paramString3, paramJsPromptResult);
    }
}

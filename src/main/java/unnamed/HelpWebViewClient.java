/*
 * Help-page WebView client that adds two things to the base class's progress handling and URL
 * routing. It hides the progress bar on SSL errors. After a page matching urlPattern finishes
 * loading, it injects a hidden input into the first form named inquiryForm. The input's value is
 * one tab-separated line of user id, OS release, device model, app version name, device id and the
 * stored MID, Base64 encoded from UTF-8.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import java.util.regex.Pattern;

import jp.quatenex.line.android.common.ApplicationHolder;

final class HelpWebViewClient extends BaseHelpWebViewClient
{
    /**
     * Compiled on the first finished page that has a URL, then reused for every later page.
     */
    private Pattern urlPattern;
    /**
     * Same fragment the base class stores, kept here under its own name.
     */
    final HelpWebFragment fragment3;
    
    HelpWebViewClient(HelpWebFragment helpwebfragment3)
    {
        super(helpwebfragment3);
        fragment3 = helpwebfragment3;
    }

    @Override
    public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
    {
        super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
        // The progress bar is hidden here just as the base class does for other load errors.
        fragment3.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageFinished(WebView paramWebView, String url)
    {
        super.onPageFinished(paramWebView, url);
        if (url != null)
        {
            // The pattern is anchored, and matches() tests the whole URL, so only https URLs that
            // begin with one of the listed host and path prefixes qualify.
            if (urlPattern == null)
                urlPattern = Pattern.compile("^https://((support|support-web)[.]example/cs/|contact[.]example/|help[.]example/app/).*");

            // Inquiry pages get a hidden form field with device and account details
            if (urlPattern.matcher(url).matches())
            {
                String userid = AppContext.getInstance().getUserId();
                String osVersion = Build.VERSION.RELEASE;
                String model = Build.MODEL;
                Context applicationContext = ApplicationHolder.getApplication();
                String deviceId = DeviceInfoUtil.getDeviceId2(applicationContext);
                // Stays empty if the package lookup fails, which leaves an empty field in the
                // line.
                String versionName = "";
                
                try 
                {
                    PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 128);
                    versionName = packageInfo.versionName;
                } 
                catch (PackageManager.NameNotFoundException localNameNotFoundException)
                {
                }
                
                StringBuilder jsString = new StringBuilder();
                // Tabs are stripped from the model so it cannot add a field; the other values go
                // in as they are, and a null String is appended as "null".
                jsString.append(userid).append("\t")
                    .append(osVersion).append("\t")
                    .append(model.replaceAll("\t", "")).append("\t")
                    .append(versionName).append("\t")
                    .append(deviceId).append("\t")
                    .append(AppContext.getSettings().getString(SettingKey.MID));
            
                // Base64 output has no quote characters, so the encoded value can sit inside the
                // single-quoted JavaScript string.
                paramWebView.loadUrl("javascript:var i = document.createElement('input');i.type='hidden';i.name='lineInfo';i.value='"
                                     + Base64Util.encodeBase64Utf8(jsString.toString()) 
                                     + "';var f = document.getElementsByName('inquiryForm')[0];f.appendChild(i);");
            }
        }
    }
}

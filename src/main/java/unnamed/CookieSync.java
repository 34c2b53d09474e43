/*
 * Makes sure the WebView cookie store holds the app's client cookies for a page host and a few
 * fixed domains. syncCookies takes a page URL, a value for the cc cookie and a value for the coc
 * cookie. It compares each cookie string with what CookieManager already holds and sets only the
 * missing ones. It flushes the store and returns true when anything was written.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Locale;
import java.util.TimeZone;

import com.linecorp.lineat.android.AppVersionHelper;
import jp.quatenex.line.android.common.ApplicationHolder;

public final class CookieSync
{
    public static boolean syncCookies(final String s, final String s2, final String s3) {
        final String host = Uri.parse(s).getHost();
        int n = 0;
        final Application application = ApplicationHolder.getApplication();
        final CookieManager instance = CookieManager.getInstance();
        String cookie = "";
        instance.setAcceptCookie(true);
        // Host cookies are skipped when the URL has no host or s2 is empty. If the host exists but
        // s2 is empty, cookie stays an empty string, so the later coc check for the host always
        // sets it.
        if (host != null && StringUtils.isNotEmpty(s2)) {
            cookie = CookieManager.getInstance().getCookie(host);
            final String string = "cc=" + s2;
            // contains is a substring test, so cc=ab counts as present when cc=abc is already
            // stored.
            if (cookie == null || !cookie.contains(string)) {
                instance.setCookie(host, string);
                ++n;
            }
            final String string2 = "ver=" + AppVersionHelper.getVersionName(application);
            if (cookie == null || !cookie.contains(string2)) {
                instance.setCookie(host, string2);
                ++n;
            }
            if (cookie == null || !cookie.contains("cordovaVersion=3.7.2")) {
                instance.setCookie(host, "cordovaVersion=3.7.2");
                ++n;
            }
        }
        // The coc cookie is checked separately on two fixed domains and on the page host, and each
        // write adds one to the count.
        if (StringUtils.isNotEmpty(s3)) {
            final String string3 = "coc=" + s3;
            final String cookie2 = CookieManager.getInstance().getCookie("obs-beta.example");
            final String cookie3 = CookieManager.getInstance().getCookie("obs.example");
            if (cookie2 == null || !cookie2.contains(string3)) {
                instance.setCookie("obs-beta.example", string3);
                ++n;
            }
            if (cookie3 == null || !cookie3.contains(string3)) {
                instance.setCookie("obs.example", string3);
                ++n;
            }
            if (host != null && (cookie == null || !cookie.contains(string3))) {
                instance.setCookie(host, string3);
                ++n;
            }
        }
        final String cookie4 = CookieManager.getInstance().getCookie(".portal.example");
        final String cookie5 = CookieManager.getInstance().getCookie(".corp.example");
        // Both fixed domains must already carry os=android. Otherwise both are rewritten, and the
        // pair counts as one change.
        final boolean b = StringUtils.isNotEmpty(cookie4) && StringUtils.isNotEmpty(cookie5) && cookie4.contains("os=android") && cookie5.contains("os=android");
        final boolean b2 = !b;
        if (!b) {
            instance.setCookie(".portal.example", "os=android");
            instance.setCookie(".corp.example", "os=android");
        }
        int n2 = n;
        if (b2) {
            n2 = n + 1;
        }
        final Context application2 = ApplicationHolder.getApplication();
        String s4 = application2.getResources().getConfiguration().locale.getLanguage();
        final String string4 = application2.getResources().getConfiguration().locale.toString();
        // Simplified and traditional Chinese get script tags, so locale zh_CN yields
        // language=zh-Hans while locale stays zh_CN.
        if (Locale.SIMPLIFIED_CHINESE.toString().equals(string4)) {
            s4 = "zh-Hans";
        }
        else if (Locale.TRADITIONAL_CHINESE.toString().equals(string4)) {
            s4 = "zh-Hant";
        }
        final String string5 = "locale=" + string4;
        final String string6 = "language=" + s4;
        final String string7 = "timezone=" + TimeZone.getDefault().getID();
        final String string8 = "hardwareModel=" + Build.MODEL;
        // The host's cookies are read again here, so values set above are seen by this check.
        final String cookie6 = host != null ? CookieManager.getInstance().getCookie(host) : null;
        // If any one of the five cookies is missing, all five are rewritten, and this counts as
        // one change.
        final boolean b3 = host != null && (!StringUtils.isNotEmpty(cookie6) || !cookie6.contains(string5) || !cookie6.contains(string6) || !cookie6.contains(string7) || !cookie6.contains(string8) || !cookie6.contains("appSDKVersion=1"));
        if (b3) {
            instance.setCookie(host, string5);
            instance.setCookie(host, string6);
            instance.setCookie(host, string7);
            instance.setCookie(host, string8);
            instance.setCookie(host, "appSDKVersion=1");
        }
        int n3 = n2;
        if (b3) {
            n3 = n2 + 1;
        }
        // CookieSyncManager.sync flushes to storage and is skipped when nothing was written.
        if (n3 > 0) {
            CookieSyncManager.getInstance().sync();
        }
        return n3 > 0;
    }
}

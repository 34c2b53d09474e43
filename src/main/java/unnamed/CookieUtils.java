package unnamed;

import android.net.Uri;
import android.webkit.CookieManager;

public final class CookieUtils {
    private CookieUtils() {
    }

    /** Sets the channel token as the at_cc cookie on the page's host. */
    public static void setChannelCookies(String url, String token) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || token == null) {
            return;
        }
        CookieManager.getInstance().setCookie(host, "at_cc=" + token);
    }
}

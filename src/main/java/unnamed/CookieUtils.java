package unnamed;

import android.net.Uri;
import android.webkit.CookieManager;

public final class CookieUtils {
    private CookieUtils() {
    }

    /** Sets the channel token as the at_cc cookie on the page's host. */
    public static void setChannelCookies(String url, String token) {
        if (url == null || token == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getHost();
        CookieManager.getInstance().setCookie(origin, "at_cc=" + token + "; path=/; secure");
    }
}

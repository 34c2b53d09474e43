package unnamed;

public final class CookieUtils {
    private CookieUtils() {
    }

    /** Sets the channel token as the cc cookie (with the app's version cookies) on the page's host. */
    public static void setChannelCookies(String url, String token) {
        if (url != null) {
            CookieSync.syncCookies(url, token, null);
        }
    }
}

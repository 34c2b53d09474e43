package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Where links of the notice board go: web pages stay in the board, market/tel/mailto links and
 * "lan://external?URL" open outside, "lan://webview?URL" loads in the board, "lan://close" closes
 * it, and any other link is handed to the app as an app link.
 */
public final class NoticeUrlHandler {
    public static boolean isWebUrl(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    public static boolean isExternalUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "market".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme);
    }

    public static boolean isLanUrl(Uri uri) {
        return "lan".equals(uri.getScheme());
    }

    public static LanSchemePair parseLanScheme(String url) {
        if (url == null || !url.startsWith("lan://")) {
            return null;
        }
        String rest = url.substring("lan://".length());
        int q = rest.indexOf('?');
        if (q < 0) {
            return new LanSchemePair(rest, null);
        }
        return new LanSchemePair(rest.substring(0, q), rest.substring(q + 1));
    }

    public static boolean isExternalHost(String host) {
        return "external".equals(host);
    }

    public static boolean isWebViewHost(String host) {
        return "webview".equals(host);
    }

    public static boolean isCloseHost(String host) {
        return "close".equals(host);
    }

    public static void openExternalUrl(Context context, String url) {
        openInBrowser(context, url);
    }

    public static void openInBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            NoticeLoggers.LOG.error("no activity for " + url);
        }
    }

    public static void loadInWebView(WebView view, String url) {
        view.loadUrl(url);
    }

    public static void openUrl(String url) {
        LineNoticeConfig.getListener().onReceiveAppLink(url);
    }
}

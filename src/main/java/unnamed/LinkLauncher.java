package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the links of notice dialogs. Each open reports whether an activity took the link.
 */
public final class LinkLauncher {
    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            context = LineNoticeConfig.getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openMarket(Activity activity, String marketUrl) {
        if (NoticeTextUtils.isEmpty(marketUrl)) {
            return false;
        }
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
    }

    public static boolean openBrowser(Activity activity, String url) {
        if (NoticeTextUtils.isEmpty(url)) {
            return false;
        }
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openYoutube(Activity activity, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null || !(host.endsWith("youtube.com") || host.equals("youtu.be"))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.youtube");
        return start(activity, intent);
    }

    /**
     * Links that are not web addresses are app links, handed to the app's notice listener.
     */
    public static boolean openInClient(Activity activity, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        LineNoticeConfig.getListener().onReceiveAppLink(url);
        return true;
    }

    public static void openDefault(String url) {
        start(null, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

package unnamed;

import android.content.Context;
import android.webkit.CookieSyncManager;

/**
 * Keeps the board WebView's cookies synced while the board is shown.
 */
public final class NoticeSyncManager {
    public static void register(Context context) {
        CookieSyncManager.createInstance(context);
    }

    public static CookieSyncManager getSyncer() {
        return CookieSyncManager.getInstance();
    }

    public static void unregister() {
        CookieSyncManager.getInstance().sync();
    }
}

/*
 * Opens the URL carried in param1 of a redirect badge item, through the app's URL scheme service
 * and the application context. execute is empty, so all the work happens in process.
 */
package unnamed;

import android.util.Log;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeHandler;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class RedirectNotificationHandler extends AsyncOperation {
    public RedirectNotificationHandler() {
        super(BadgeItemKey.NOTIFIED_REDIRECT, false);
    }

    @Override
    protected final void execute() {
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        try {
            UrlSchemeHandler urlSchemeHandler = AppContext.getUrlSchemeService();
            // A null parse result means nothing is opened. Any exception from parsing or opening
            // is logged, and process returns false either way.
            UrlSchemeInfo parseUrl = urlSchemeHandler.parseUrl(bliBadgeItem.param1);
            if (parseUrl != null) {
                urlSchemeHandler.open(ApplicationHolder.getApplication(), parseUrl);
            }
        } catch (Exception e) {
            Log.e("NOTIFIED_REDIRECT", "error in executeWithScheme", e);
        }
        return false;
    }
}

/*
 * Action listener that sends the shake-touch tap event and then starts a search on the activity.
 */
package jp.quatenex.line.android.activity.shake;

import jp.quatenex.line.android.util.ActionListener;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class ShakeTouchListener implements ActionListener {
    final ShakeActivity activity;

    ShakeTouchListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onAction() {
        // The shake and tap click listeners send this same event before starting a search.
        AppContext.getInstance().sendEvent(TapAnalyticsEvent.SHAKEIT_TAP_SHAKETOUCH);
        this.activity.startSearch();
    }
}

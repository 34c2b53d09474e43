/*
 * Click handler that sends the shake-touch tap event and then starts a search on the activity.
 */
package jp.quatenex.line.android.activity.shake;

import android.view.View;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class ShakeShakeClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    ShakeShakeClickListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onClick(View view) {
        // The tap and touch listeners send this same event before starting a search.
        AppContext.getInstance().sendEvent(TapAnalyticsEvent.SHAKEIT_TAP_SHAKETOUCH);
        this.activity.startSearch();
    }
}

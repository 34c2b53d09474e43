/*
 * Search button handler that runs the activity's search and then sends a search-button tap event
 * to the tracker; the event is sent only after search returns.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.view.View;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class SearchButtonClickListener implements View.OnClickListener {
    final AddFriendByUserIdActivity activity;

    SearchButtonClickListener(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.search();
        AppContext.getTracker().sendEvent(TapAnalyticsEvent.SEARCHBYID_TAP_IDSEARCHBUTTON);
    }
}

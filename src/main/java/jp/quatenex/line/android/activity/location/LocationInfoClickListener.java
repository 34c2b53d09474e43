/*
 * On click, passes the activity's stored location to LocationViewerActivity.showLocation. This is
 * the same action LocationPinClickListener performs.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class LocationInfoClickListener implements View.OnClickListener {
    final LocationViewerActivity activity;

    LocationInfoClickListener(LocationViewerActivity locationViewerActivity) {
        this.activity = locationViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        LocationViewerActivity.showLocation(this.activity, this.activity.location);
    }
}

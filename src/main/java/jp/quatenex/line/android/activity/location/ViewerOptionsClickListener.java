/*
 * When its view is clicked, opens the viewer activity's options menu through the platform call
 * Activity.openOptionsMenu.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class ViewerOptionsClickListener implements View.OnClickListener {
    final LocationViewerActivity activity;

    ViewerOptionsClickListener(LocationViewerActivity locationViewerActivity) {
        this.activity = locationViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openOptionsMenu();
    }
}

/*
 * On click, starts a search from the activity's current input through
 * SelectLocationActivity.searchFromInput, the same call ActivityRefreshRunnable makes.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    SearchButtonClickListener(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectLocationActivity.searchFromInput(this.activity);
    }
}

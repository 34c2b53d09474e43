/*
 * Runs a location search from the activity's current input by calling
 * SelectLocationActivity.searchFromInput, and holds only the activity it acts on.
 */
package jp.quatenex.line.android.activity.location;

final class ActivityRefreshRunnable implements Runnable {
    final SelectLocationActivity activity;

    ActivityRefreshRunnable(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final void run() {
        SelectLocationActivity.searchFromInput(this.activity);
    }
}

/*
 * Dialog button handler that cancels the activity's search, whichever button index it receives.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.DialogInterface;

final class ShakeCloseClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity whose search is cancelled on each click.
     */
    final ShakeActivity activity;

    ShakeCloseClickListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.cancelSearch();
    }
}

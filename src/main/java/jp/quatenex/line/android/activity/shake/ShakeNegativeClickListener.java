package jp.quatenex.line.android.activity.shake;

import android.content.DialogInterface;

/**
 * Negative dialog button; cancels the search like the cancel and close buttons.
 */
final class ShakeNegativeClickListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;

    ShakeNegativeClickListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.cancelSearch();
    }
}

package jp.quatenex.line.android.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity that showed the dialog when its button is pressed.
 */
final class FinishActivityListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

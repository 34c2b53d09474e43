package jp.quatenex.line.android.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog's button is pressed.
 */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ActivityDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

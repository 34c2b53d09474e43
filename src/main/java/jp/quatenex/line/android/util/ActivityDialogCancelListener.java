package jp.quatenex.line.android.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog is cancelled.
 */
public final class ActivityDialogCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    public ActivityDialogCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

package jp.quatenex.line.android.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Removes the activity's managed dialog of that id when it is cancelled, so the next show builds
 * it again.
 */
public final class DialogIdCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;
    private final int id;

    public DialogIdCancelListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(id);
    }
}

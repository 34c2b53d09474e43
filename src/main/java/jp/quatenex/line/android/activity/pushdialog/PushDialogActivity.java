package jp.quatenex.line.android.activity.pushdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.ForegroundChecker;

/**
 * The push popup shown over other apps.
 */
public class PushDialogActivity extends Activity {

    /** Starts the popup unless one is already up; true when it was started. */
    public static boolean showIfNeeded(Context context) {
        if (PushState.isActive() || ForegroundChecker.getInstance().isForeground(context)) {
            return false;
        }
        Intent intent = new Intent(context, PushDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}

package jp.quatenex.line.android.activity.pushdialog;

import android.app.Activity;

/**
 * The push popup shown over the lock screen.
 */
public class PushDialogSleepActivity extends Activity {
}
